/*
 * Shows the wrong-password toast with the manager's context; QqLoginListener posts it to the UI
 * thread on password error code 1.
 */
package com.tencent.mgame.domain.bussiness.qqsupport;

import android.widget.Toast;

import com.tencent.mgame.R;

class WrongPasswordToast implements Runnable {
    final QqLoginListener owner;

    WrongPasswordToast (QqLoginListener o) {
        this.owner = o;
    }

    @Override
    public void run () {
        Toast.makeText(owner.owner.context, R.string.error_incorrect_pw, Toast.LENGTH_LONG).show();
    }
}
