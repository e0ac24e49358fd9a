/*
 * Dismisses the login's progress dialog if one exists and then clears the progressDialog field
 * that ShowProgressRunnable sets.
 */
package com.tencent.mgame.domain.bussiness.loading;

class DismissProgressRunnable implements Runnable {
    final WeixinLogin login;

    DismissProgressRunnable(WeixinLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        if (this.login.progressDialog != null) {
            this.login.progressDialog.dismiss();
        }

        this.login.progressDialog = null;
    }
}
