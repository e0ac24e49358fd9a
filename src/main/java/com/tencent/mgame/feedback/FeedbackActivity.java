/*
 * Runs the feedback screen, where the user types text and attaches images picked through the
 * system content chooser; the grid allows at most five. Submit first disables the inputs and sets
 * the sending flag, and while that flag is set, picture add and remove requests do nothing. The
 * text and pictures then go to a FeedbackSender, whose progress and result callbacks post
 * Runnables that update the title, re-enable the inputs or finish the screen. Every change to the
 * picture list is followed by a new PictureAdapter. Unsent text is kept in a static field between
 * instances.
 */
package com.tencent.mgame.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mgame.R;
import com.tencent.mgame.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends Activity implements FeedbackListener, PictureActionListener
{

    /**
     * Static, so the text outlives this instance: onDestroy writes it and onCreate puts it back.
     * After a successful send, unlockInputs(true) empties the box before finish, so onDestroy
     * stores an empty string.
     */
    private static String savedContent;
    /**
     * True from lockInputs until unlockInputs; while it is set, onAddNewPicture and
     * onRemovePicture return without acting.
     */
    private boolean sending;
    private GridView screenshotGrid;
    private EditText contentEdit;
    /**
     * Uris of attached images in display order; positions here match grid positions because the
     * adapter appends its add button after them.
     */
    private List pictures;
    private FeedbackSender sender;
    private TextView submitButton;
    TextView titleView;
    private TextView cancelButton;

    /**
     * SubmitClickListener calls this before submitFeedback, so the inputs stay off for the whole
     * upload and send.
     */
    protected synchronized void lockInputs()
    {
        sending = true;
        contentEdit.setEnabled(false);
        submitButton.setEnabled(false);
        screenshotGrid.setEnabled(false);
    }

    protected synchronized void unlockInputs(boolean flag)
    {
        sending = false;
        submitButton.setEnabled(true);
        contentEdit.setEnabled(true);
        screenshotGrid.setEnabled(true);
        titleView.setText(R.string.feedback_label_title);
        // True only after a successful send, which clears the text and pictures and rebuilds the
        // grid; after a failure the user's input is kept for a retry.
        if(flag)
        {
            contentEdit.setText("");
            pictures.clear();
            screenshotGrid.setAdapter(new PictureAdapter(this, pictures, this));
        }
    }

    protected void submitFeedback()
    {
        String s = contentEdit.getText().toString();
        // Empty text never reaches the sender, and no callback will arrive, so the inputs locked
        // by the click are unlocked again here.
        if(TextUtils.isEmpty(s))
        {
            Toast.makeText(getApplicationContext(), "\u53CD\u9988\u5185\u5BB9\u4E3A\u7A7A", 0).show();
            unlockInputs(false);
        } else
        {
            sender.startSubmit(s, pictures);
        }
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // 10086 is the request code used by onAddNewPicture, so only results from that picker are
        // handled; a result with no intent or no data URI is ignored.
        if(i == 10086 && intent != null)
        {
            Uri uri = intent.getData();
            if(uri != null)
            {
                String s = uri.toString();
                // Non-file URIs are accepted as they are; file URIs only if they end in .bmp,
                // .jpg, .gif or .png, compared case-sensitively. A content URI therefore passes,
                // while a file URI ending .jpeg or .JPG is dropped, as is a URI already in the
                // list.
                if((!s.startsWith("file://") || s.endsWith(".bmp") || s.endsWith(".jpg") || s.endsWith(".gif") || s.endsWith(".png")) && !pictures.contains(uri))
                {
                    pictures.add(uri);
                    // A new adapter is built instead of notifying the old one, because the adapter
                    // holds its own copy of the list plus the add button.
                    screenshotGrid.setAdapter(new PictureAdapter(this, pictures, this));
                }
            }
        }
    }

    @Override
    public void onAddNewPicture()
    {
        if(sending)
        {
            return;
        }
        // Asks any app that serves image content; if none exists, the exception is swallowed and
        // nothing happens.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        try
        {
            startActivityForResult(intent, 10086);
        }
        catch(ActivityNotFoundException activitynotfoundexception) { }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feedback);
        pictures = new ArrayList();
        sender = new FeedbackSender(this, this);
        submitButton = (TextView)findViewById(R.id.submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        contentEdit = (EditText)findViewById(R.id.content);
        titleView = (TextView)findViewById(R.id.title);
        cancelButton = (TextView)findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        screenshotGrid = (GridView)findViewById(R.id.screenshots);
        screenshotGrid.setAdapter(new PictureAdapter(this, pictures, this));
        // Restores text left by an earlier instance and puts the cursor at its end.
        if(!TextUtils.isEmpty(savedContent))
        {
            contentEdit.setText(savedContent);
            contentEdit.setSelection(savedContent.length());
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        savedContent = contentEdit.getText().toString();
    }

    @Override
    public void onFeedbackFailed(int i, String s)
    {
        ResourceUtils.showToast("\u53CD\u9988\u63D0\u4EA4\u5931\u8D25", 1);
        // Only re-enables the inputs and keeps the text and pictures; the view changes go through
        // runOnUiThread.
        runOnUiThread(new ResetStateRunnable(this));
    }

    @Override
    public void onFeedbackSent()
    {
        ResourceUtils.showToast("\u53CD\u9988\u5DF2\u63D0\u4EA4\uFF0C\u611F\u8C22\u60A8\u7684\u652F\u6301", 1);
        // Success clears the form and then finishes the screen, both on the UI thread.
        runOnUiThread(new FinishSuccessRunnable(this));
    }

    @Override
    public void onRemovePicture(int i)
    {
        if(sending)
        {
            return;
        } else
        {
            // Removes by index; i is the grid position captured when that thumbnail's remove
            // button was built.
            pictures.remove(i);
            screenshotGrid.setAdapter(new PictureAdapter(this, pictures, this));
            return;
        }
    }

    @Override
    public void onSendingFeedback()
    {
        runOnUiThread(new SendingTitleRunnable(this));
    }

    @Override
    public void onUploadingPic(int i, int j)
    {
        // i is zero-based and j is the total, so the first of three pictures shows (1/3) in the
        // title.
        runOnUiThread(new UploadProgressRunnable(this, (new StringBuilder()).append("\u6B63\u5728\u4E0A\u4F20\u622A\u56FE (").append(i + 1).append("/").append(j).append(")").toString()));
    }

    @Override
    public void onUploadingPicFailed(int i)
    {
        // The index shown in the toast is one-based, like the progress title.
        ResourceUtils.showToast((new StringBuilder()).append("\u622A\u56FE").append(i + 1).append("\u4E0A\u4F20\u5931\u8D25").toString(), 1);
    }
}
