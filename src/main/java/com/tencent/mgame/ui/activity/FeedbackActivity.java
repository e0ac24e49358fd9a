/*
 * Collects a feedback text plus optional picked images and passes them to a FeedbackSender, which
 * reports progress back through the FeedbackListener callbacks implemented here. A click on submit
 * locks the inputs, and then submitFeedback validates the text and sends it. The sender's
 * callbacks update the title and finally call restoreState, which unlocks the form; on success it
 * also clears the form and closes the screen. The sending flag, shared by these paths, blocks
 * adding or removing images while a send is in flight. Unsent text survives in a static field from
 * onDestroy to the next onCreate.
 */
package com.tencent.mgame.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mgame.R;
import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.mgame.domain.feature.FeedbackListener;
import com.tencent.mgame.domain.feature.FeedbackSender;
import com.tencent.mgame.ui.views.ScreenShotAdapter;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.mtt.log.access.LogSDKHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈窗口
 */
public class FeedbackActivity extends MGameActivityBase implements ScreenShotAdapter.ScreenShotDelegate, FeedbackListener {

    TextView submitButton;
    EditText contentEdit;
    private GridView screenshotGrid;
    TextView titleText;
    /**
     * Image URIs chosen through the picker, in display order; after every change the grid gets a
     * freshly built ScreenShotAdapter over this list.
     */
    private List screenshots;
    private FeedbackSender feedbackSubmitter;
    private ImageView cancelButton;
    /**
     * True between lockInput and restoreState; onAddNewPicture and onRemovePicture ignore calls
     * while it is set.
     */
    private boolean sending;
    private TextView joinGroupButton;
    /**
     * Static draft text, written in onDestroy and read in onCreate, so it outlives the activity
     * instance for as long as the process lives.
     */
    private static String savedContent;

    /**
     * Starts whatever activity resolves the fixed group-join URI; returns false if startActivity
     * throws any exception, for example when no installed app handles the scheme, and true
     * otherwise.
     */
    public static boolean joinQQGroup(Activity activity) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + "YOUR_QQ_GROUP_KEY"));
        boolean success = true;
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            success = false;
        }

        return success;
    }

    /**
     * Undoes lockInput and resets the title; only a successful send also empties the text and the
     * image list, so a failure leaves the user's input in place for another try.
     */
    protected synchronized void restoreState(boolean success) {
        sending = false;
        submitButton.setEnabled(true);
        contentEdit.setEnabled(true);
        screenshotGrid.setEnabled(true);
        titleText.setText(R.string.feedback_label_title);
        if (success) {
            contentEdit.setText("");
            screenshots.clear();
            screenshotGrid.setAdapter(new ScreenShotAdapter(this, screenshots, this));
        }
    }

    protected synchronized void lockInput() {
        sending = true;
        contentEdit.setEnabled(false);
        submitButton.setEnabled(false);
        screenshotGrid.setEnabled(false);
    }

    /**
     * Called right after lockInput, so every early return must call restoreState or the form stays
     * disabled.
     */
    protected void submitFeedback() {
        String content = contentEdit.getText().toString();

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getApplicationContext(), "反馈内容为空", Toast.LENGTH_SHORT).show();
            restoreState(false);
            return;
        }

        //上报
        feedbackSubmitter.submit(content, screenshots);
        String reportKey = "ft_name";
        String MGame = "MGame";

        Map<String, String> reportParams = new HashMap<>();
        reportParams.put(reportKey, MGame);
        // Attaches the ft_name=MGame parameter to a LogSDKHelper upload.
        LogSDKHelper.getInstance().upload(6, null, reportParams, null);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the exit uses the slide-right animation pair instead of
        // the default transition.
        overridePendingTransition(R.anim.function_activity_push_right_in,R.anim.function_activity_push_right_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code used by onAddNewPicture, so only picker results reach the code
        // below.
        if (requestCode == 10086) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String uriString = uri.toString();

                    if (uriString.startsWith("file://")) {
                        if (!uriString.endsWith(".bmp") && !uriString.endsWith(".jpg") && !uriString.endsWith(".gif") && !uriString.endsWith(".png")) {
                            return;
                        }
                    }

                    // Picking the same URI twice leaves the list unchanged.
                    if (!screenshots.contains(uri)) {
                        screenshots.add(uri);
                        screenshotGrid.setAdapter(new ScreenShotAdapter(this, screenshots, this));
                    }
                }
            }
        }
    }

    @Override
    public void onAddNewPicture() {
        if (!sending) {
            Intent pic = new Intent(Intent.ACTION_GET_CONTENT);
            pic.setType("image/*");
            // If no app can handle the picker intent, the exception is swallowed and nothing
            // happens.
            try {
                startActivityForResult(pic, 10086);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.root).setBackgroundDrawable(ResourceHelper.getInstance().getDrawable("background_mainactivity"));
        screenshots = new ArrayList();
        feedbackSubmitter = new FeedbackSender(this, this);

        submitButton = (TextView) findViewById(R.id.submit);
        // Starts disabled with a translucent white text colour; the TextWatcher below switches it
        // on once the field holds any text.
        submitButton.setEnabled(false);
        submitButton.setTextColor(Color.parseColor("#4cffffff"));
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lockInput();
                submitFeedback();
            }
        });

        contentEdit = (EditText) findViewById(R.id.content);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText of a restored draft further down,
                // because the watcher is registered first; emptying the field greys the button
                // again.
                if (TextUtils.isEmpty(s)) {
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.parseColor("#4cffffff"));
                } else {
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(AndroidResources.getColor2(R.color.a5));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        titleText = (TextView) findViewById(R.id.title);

        cancelButton = (ImageView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Input is disabled before finishing, but onDestroy still saves the current text
                // as the draft.
                contentEdit.setEnabled(false);
                finish();
            }
        });
        screenshotGrid = (GridView) findViewById(R.id.screenshots);
        screenshotGrid.setAdapter(new ScreenShotAdapter(this, screenshots, this));
        // Restores the draft with the cursor at its end; through the watcher, non-empty text also
        // enables submit.
        if (!TextUtils.isEmpty(savedContent)) {
            contentEdit.setText(savedContent);
            contentEdit.setSelection(savedContent.length());
        }

        joinGroupButton = (TextView) findViewById(R.id.join_qq_group);
        joinGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinQQGroup(FeedbackActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After a successful send, restoreState empties the field before finish, so the saved
        // draft becomes an empty string and the next screen opens blank.
        savedContent = contentEdit.getText().toString();
    }

    @Override
    public void onFeedbackFailed(int code, String msg) {
        AndroidResources.showToast("反馈提交失败", Toast.LENGTH_LONG);
        // The listener callbacks post their view changes through runOnUiThread, so those changes
        // run on the main thread whichever thread the sender calls from.
        runOnUiThread(new Runnable() {
            public void run() {
                restoreState(false);
            }
        });
    }

    @Override
    public void onFeedbackSent() {
        AndroidResources.showToast("反馈已提交，感谢您的支持", Toast.LENGTH_LONG);
        runOnUiThread(new Runnable() {
            public void run() {
                // The form is cleared before finish so that onDestroy stores an empty draft.
                restoreState(true);
                finish();
            }
        });
    }

    @Override
    public void onRemovePicture(int pos) {
        if (!sending) {
            // pos is an index into screenshots, so this removes by position, not by object.
            screenshots.remove(pos);
            screenshotGrid.setAdapter(new ScreenShotAdapter(this, screenshots, this));
        }
    }

    @Override
    public void onSendingFeedback() {
        runOnUiThread(new Runnable() {
            public void run() {
                titleText.setText("正在提交反馈");
            }
        });
    }

    @Override
    public void onUploadingPic(int it, int count) {
        // it is zero-based: it = 0 with count = 3 shows (1/3).
        final String text = "正在上传截图 (" + (it + 1) + "/" + count + ")";
        runOnUiThread(new Runnable() {
            public void run() {
                titleText.setText(text);
            }
        });
    }

    @Override
    public void onUploadingPicFailed(int it) {
        // Only a toast is shown here; the title and the locked state are not touched.
        AndroidResources.showToast("截图" + (it + 1) + "上传失败", Toast.LENGTH_LONG);
    }
}
