/*
 * Creates and shows a ProgressDialog with a fixed title and an empty message, and stores it in the
 * login's progressDialog field for DismissProgressRunnable to dismiss later.
 */
package com.tencent.mgame.domain.bussiness.loading;

import android.app.ProgressDialog;
import android.content.Context;

class ShowProgressRunnable implements Runnable {
    final WeixinLogin login;
    final Context context;

    ShowProgressRunnable(WeixinLogin login, Context context) {
        this.login = login;
        this.context = context;
    }

    @Override
    public void run() {
        this.login.progressDialog = ProgressDialog.show(this.context, "正在准备", "");
    }
}
