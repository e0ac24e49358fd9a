/*
 * Shows the picture verification step of login: a code image with a prompt, a text field, a submit
 * button and an underlined refresh link. onEvent reads the login state and captcha data from the
 * QQLoginManager dispatcher; state 5 shows a new picture and clears the field, and state 6
 * disables submit. Submit sends the typed code to checkPicture and refresh asks refreshPicture for
 * a new image, each with a fresh WUserSigInfo. Neither sends anything before a dispatcher is
 * attached.
 */
package com.tencent.mgame.qqsupport;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.AttachableComponent;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class QrCodeLoginView extends AttachableComponent implements View.OnClickListener, View.OnTouchListener {
    private ImageView codeImage;
    private EditText codeInput;
    private TextView promptText;
    private TextView refreshText;
    private Button submitButton;

    public QrCodeLoginView(Context context) {
        super(context);
    }

    @Override
    protected void onEvent(int i, Bundle bundle) {
        // The captcha data is read for every event before the state check, though only state 5
        // uses it.
        CaptchaData captchaData = ((QQLoginManager) this.dispatcher).getCaptchaData();
        switch (((QQLoginManager) this.dispatcher).getLoginState()) {
            case 5:
                this.promptText.setText(captchaData.promptText);
                this.codeImage.setImageBitmap(captchaData.pictureBitmap);
                // Clearing the field and re-enabling submit readies a new attempt each time state
                // 5 delivers a picture.
                this.codeInput.setText("");
                this.submitButton.setEnabled(true);
                return;
            case 6:
                // State 6 disables submit, so the same code cannot be sent again until state 5
                // returns.
                this.submitButton.setEnabled(false);
                return;
            default:
                return;
        }
    }

    @Override
    protected void initRootView(Context context) {
        // The fields are assigned here, and onEvent and onClick use them without null checks.
        this.rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.testwtlogin_codepage, null);
        this.codeImage = (ImageView) ((LinearLayout) this.rootView).findViewById(R.id.code);
        this.codeInput = (EditText) ((LinearLayout) this.rootView).findViewById(R.id.inputCode);
        this.submitButton = (Button) ((LinearLayout) this.rootView).findViewById(R.id.btnCode);
        this.submitButton.setOnClickListener(this);
        this.refreshText = (TextView) ((LinearLayout) this.rootView).findViewById(R.id.refresh);
        // Underline the refresh link
        this.refreshText.getPaint().setFlags(8);
        this.refreshText.setOnClickListener(this);
        this.refreshText.setOnTouchListener(this);
        this.promptText = (TextView) ((LinearLayout) this.rootView).findViewById(R.id.image_prompt);
    }

    @Override
    public void onClick(View view) {
        if (this.dispatcher != null) {
            switch (view.getId()) {
                case R.id.btnCode:
                    ((QQLoginManager) this.dispatcher).checkPicture(this.codeInput.getText().toString().getBytes(), new WUserSigInfo());
                    return;
                case R.id.refresh:
                    ((QQLoginManager) this.dispatcher).refreshPicture(new WUserSigInfo());
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.refresh:
                // Action 0 (press) sets the link colour to -16776961 and action 1 (release) sets
                // it to -1, giving feedback while pressed; other actions keep the current colour.
                int action = motionEvent.getAction();
                if (action == 0) {
                    this.refreshText.setTextColor(-16776961);
                    break;
                } else if (action == 1) {
                    this.refreshText.setTextColor(-1);
                    break;
                }
                break;
        }
        // Returning false lets the touch go on to the click handling, so refresh still fires on
        // release.
        return false;
    }
}
