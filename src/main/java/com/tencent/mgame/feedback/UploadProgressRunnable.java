/*
 * Carries a prebuilt progress string and writes it into the activity's title on the UI thread.
 */
package com.tencent.mgame.feedback;

class UploadProgressRunnable
    implements Runnable
{

    final FeedbackActivity activity;
    final String text;

    UploadProgressRunnable(FeedbackActivity feedbackactivity, String s)
    {
        activity = feedbackactivity;
        text = s;
    }

    @Override
    public void run()
    {
        activity.titleView.setText(text);
    }
}
