/*
 * Drives the picture captcha page of the QQ login flow. createRootView inflates the page and wires
 * up the refresh link and the submit button. bindView redraws the page from the QqLoginManager set
 * as dataBinder, according to its login state. Clicks call back into that manager to fetch a new
 * picture or to submit the typed code.
 */
package com.tencent.mgame.domain.bussiness.qqsupport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.WtLoginCodePageView;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class WtLoginCodePresenter extends Presenter implements View.OnClickListener, View.OnTouchListener {

    private ImageView codeImage;
    private EditText codeInput;
    private TextView refreshText;
    private TextView promptText;
    private Button submitButton;

    public WtLoginCodePresenter(Context context) {
        super(context);
    }

    @Override
    protected void createRootView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (WtLoginCodePageView) inflater.inflate(R.layout.testwtlogin_codepage, null);
        codeImage = (ImageView) ((WtLoginCodePageView) rootView).findViewById(R.id.code);
        codeInput = (EditText) ((WtLoginCodePageView) rootView).findViewById(R.id.inputCode);
        submitButton = (Button) ((WtLoginCodePageView) rootView).findViewById(R.id.btnCode);
        submitButton.setOnClickListener(this);
        refreshText = (TextView) ((WtLoginCodePageView) rootView).findViewById(R.id.refresh);
        refreshText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        refreshText.setOnClickListener(this);
        refreshText.setOnTouchListener(this);
        promptText = (TextView) ((WtLoginCodePageView) rootView).findViewById(R.id.image_prompt);
    }

    @Override
    protected void bindView(int type, Bundle extras) {
        // The captcha is fetched before the state is checked, so in state 5 it must be non-null
        // for the prompt and image to be set. States other than 5 and 6 leave the views unchanged.
        CaptchaData data = ((QqLoginManager) dataBinder).getCaptcha();
        // 5: 需要输入图片验证码；6: 验证码已提交
        switch (((QqLoginManager) dataBinder).getLoginState()) {
            case 5:
                promptText.setText(data.prompt);
                codeImage.setImageBitmap(data.bitmap);
                codeInput.setText("");
                submitButton.setEnabled(true);
                break;
            case 6:
                // Disabling submit once a code is sent blocks a second submission until state 5
                // enables it again with a new picture.
                submitButton.setEnabled(false);
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        // Only the refresh link reacts: it turns blue on press and white on release. Every path
        // returns false, so the touch is not consumed and onClick still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (id == R.id.refresh) {
                    refreshText.setTextColor(Color.BLUE);
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (id == R.id.refresh) {
                    // 恢复颜色
                    refreshText.setTextColor(Color.WHITE);
                    return false;
                }
                break;
        }
        // 返回决定是否消费动作事件
        return false;
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before a manager is bound are ignored.
        if (dataBinder == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.refresh:
                WUserSigInfo localinfo = new WUserSigInfo();
                ((QqLoginManager) dataBinder).refreshPicture(localinfo);
                break;
            case R.id.btnCode:
                // The typed code is sent as bytes in the platform's default charset. Each request
                // gets a new WUserSigInfo, as in the refresh branch.
                WUserSigInfo localinfo1 = new WUserSigInfo();
                ((QqLoginManager) dataBinder).submitPictureCode((codeInput.getText().toString()).getBytes(), localinfo1);
                break;


        }
    }
}
