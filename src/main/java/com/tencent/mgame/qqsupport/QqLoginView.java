/*
 * Switches the login screen between a password form and a verification-code view, following
 * QQLoginManager's login state, which is read again on each dispatcher event. States 1 and 2 close
 * the activity with a success result. States 3 and 4 show the password form, idle or busy. States
 * 5 and 6 show a QrCodeLoginView attached to the same dispatcher. currentPage keeps the layout
 * from being rebuilt when that page is already on screen.
 */
package com.tencent.mgame.qqsupport;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.AttachableComponent;

public class QqLoginView extends AttachableComponent {
    // Page currently shown: 1 = password login, 2 = verification code
    private int currentPage = -1;
    private Activity activity;
    private Button loginButton;
    private QrCodeLoginView codeView;

    public QqLoginView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onEvent(int i, Bundle bundle) {
        // The state comes from the dispatcher, not from the event arguments.
        int loginState = ((QQLoginManager) this.dispatcher).getLoginState();
        switch (loginState) {
            case 1:
            case 2:
                // Result -1 is Activity.RESULT_OK, so the caller learns the login is complete.
                this.activity.setResult(-1);
                this.activity.finish();
                return;
            case 3:
            case 4:
                // The password layout is inflated on first entry or on return from the code page;
                // the button reference is refreshed each time because the old views were removed.
                if (this.currentPage != 1) {
                    ((FrameLayout) this.rootView).removeAllViews();
                    LayoutInflater.from(this.activity).inflate(R.layout.activity_qq_login, (ViewGroup) this.rootView);
                    this.currentPage = 1;
                    this.loginButton = (Button) ((FrameLayout) this.rootView).findViewById(R.id.QQLogin);
                    this.loginButton.setOnClickListener(new LoginClickListener(this));
                }
                // State 3 leaves the button clickable with the login label; state 4 disables it
                // with the in-progress label, so a second submit cannot be made.
                if (loginState == 3) {
                    this.loginButton.setText("登录");
                    this.loginButton.setEnabled(true);
                    return;
                }
                this.loginButton.setText("登录中...");
                this.loginButton.setEnabled(false);
                return;
            case 5:
            case 6:
                // The code view is created once and reused, so it is attached to the dispatcher
                // only once.
                if (this.codeView == null) {
                    this.codeView = new QrCodeLoginView(this.activity);
                    this.codeView.attachDispatcher(this.dispatcher);
                }
                if (this.currentPage != 2) {
                    ((FrameLayout) this.rootView).removeAllViews();
                    ((FrameLayout) this.rootView).addView(this.codeView.getRootView());
                    this.currentPage = 2;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void initRootView(Context context) {
        // The root is an empty FrameLayout whose children onEvent swaps; it stays empty until
        // onEvent runs with a state from 3 to 6.
        this.rootView = new FrameLayout(context);
    }
}
