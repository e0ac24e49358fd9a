/*
 * Shows the password entry page by binding EnterPasswordPagePresenter to the shared QqLoginManager
 * before the presenter's view becomes the content.
 */
package com.tencent.mgame.domain.bussiness.qqsupport;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mgame.ui.presenters.EnterPasswordPagePresenter;

public class EnterPasswordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnterPasswordPagePresenter presenter = new EnterPasswordPagePresenter(this);
        presenter.bindData(QqLoginManager.getInstance(getApplicationContext()));
        setContentView(presenter.getView());
    }
}
