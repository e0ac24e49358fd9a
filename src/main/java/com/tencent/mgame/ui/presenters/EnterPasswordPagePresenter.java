/*
 * Runs a QQ login page by swapping the content of one EnterPasswordPageView to match the
 * QqLoginManager's login state each time bindView runs. States 1 and 2 finish the activity with
 * RESULT_OK. States 3 and 4 show the username and password form. States 5 and 6 show a
 * verification code view from WtLoginCodePresenter. loginState records which page is on screen (-1
 * none, 1 the form, 2 the code view), so repeated binds in the same state only update the button
 * and do not rebuild the views.
 */
package com.tencent.mgame.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.bussiness.qqsupport.QqLoginManager;
import com.tencent.mgame.domain.bussiness.qqsupport.WtLoginCodePresenter;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.EnterPasswordPageView;

public class EnterPasswordPagePresenter extends Presenter {

    private Activity activity;
    private Button loginButton;
    private WtLoginCodePresenter loginHelper;
    private int loginState = -1;

    public EnterPasswordPagePresenter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void bindView(int state, Bundle options) {
        QqLoginManager manager = ((QqLoginManager) dataBinder);
        int loggingState = manager.getLoginState();
        switch (loggingState) {
            case 1:
            case 2:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case 3:
            case 4:
                // Show the password login page once, then only update the button.
                if (loginState != 1) {

                    ((EnterPasswordPageView) rootView).removeAllViews();

                    // Inflating with rootView as parent attaches the layout to it, so the
                    // findViewById calls below search inside it.
                    LayoutInflater.from(activity).inflate(R.layout.activity_qq_login, (ViewGroup) rootView);

                    loginState = 1;
                    loginButton = (Button) (((EnterPasswordPageView) rootView).findViewById(R.id.QQLogin));
                    loginButton.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both fields are read at click time, not at bind time, so the
                                    // text typed so far is what gets sent.
                                    String username = ((EditText) (((EnterPasswordPageView) rootView).findViewById(R.id.username))).getText().toString();
                                    String password = ((EditText) (((EnterPasswordPageView) rootView).findViewById(R.id.password))).getText().toString();
                                    ((QqLoginManager) dataBinder).loginWithPasswd(username, password);
                                }
                            }
                    );
                }

                // State 3 shows the login label and enables the button. State 4 shows the
                // logging-in label and disables the button, so a second login cannot be sent while
                // one is running.
                if (loggingState == 3) {
                    loginButton.setText("登录");
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setText("登录中...");
                    loginButton.setEnabled(false);
                }
                break;
            case 5:
            case 6:
                // Verification code page.
                if (loginHelper == null) {
                    loginHelper = new WtLoginCodePresenter(activity);
                    loginHelper.bindData(dataBinder);
                }

                if (loginState != 2) {
                    ((EnterPasswordPageView) rootView).removeAllViews();
                    ((EnterPasswordPageView) rootView).addView(loginHelper.getView());
                    loginState = 2;
                }
                break;
            // Any other state leaves the screen unchanged.
            default:
        }
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new EnterPasswordPageView(context);
    }
}
