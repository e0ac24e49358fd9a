/*
 * Handles the login button: it reads the username and password fields from the QqLoginView root
 * and passes them to the view's QQLoginManager dispatcher, so the password layout must already be
 * inflated.
 */
package com.tencent.mgame.qqsupport;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tencent.mgame.R;

class LoginClickListener implements View.OnClickListener {
    final QqLoginView outer;

    LoginClickListener(QqLoginView qqLoginView) {
        this.outer = qqLoginView;
    }

    @Override
    public void onClick(View view) {
        ((QQLoginManager) this.outer.dispatcher).loginWithPassword(((EditText) ((FrameLayout) this.outer.rootView).findViewById(R.id.username)).getText().toString(), ((EditText) ((FrameLayout) this.outer.rootView).findViewById(R.id.password)).getText().toString());
    }
}
