/*
 * Hands each intent that reaches this activity, at creation or as a new intent, to the shared
 * WeixinLogin instance when there is one, then closes the activity at once so it never stays on
 * screen.
 */
package com.tencent.mgame.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mgame.domain.bussiness.loading.WeixinLogin;

public class WXEntryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeixinLogin weixinLogin = WeixinLogin.getInstance();
        if (weixinLogin != null) {
            weixinLogin.handleIntent(getIntent());
        }

        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent below would still return the intent the activity was
        // created with, not the one just delivered.
        setIntent(intent);
        WeixinLogin weixinLogin = WeixinLogin.getInstance();
        if (weixinLogin != null) {
            weixinLogin.handleIntent(getIntent());
        }
        finish();
    }
}
