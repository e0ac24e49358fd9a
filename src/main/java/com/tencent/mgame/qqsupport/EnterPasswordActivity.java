/*
 * Hosts the login screen: it builds a QqLoginView, attaches the QQLoginManager singleton as its
 * dispatcher and shows the view's root.
 */
package com.tencent.mgame.qqsupport;

import android.app.Activity;
import android.os.Bundle;

public class EnterPasswordActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        QqLoginView qqLoginView = new QqLoginView(this);
        qqLoginView.attachDispatcher(QQLoginManager.getInstance(getApplicationContext()));
        setContentView(qqLoginView.getRootView());
    }
}
