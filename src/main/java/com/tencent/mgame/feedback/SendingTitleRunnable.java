/*
 * Runs on the UI thread when the uploads end and the text send starts, and replaces the title with
 * a fixed status string.
 */
package com.tencent.mgame.feedback;

class SendingTitleRunnable
    implements Runnable
{

    final FeedbackActivity activity;

    SendingTitleRunnable(FeedbackActivity feedbackactivity)
    {
        activity = feedbackactivity;
    }

    @Override
    public void run()
    {
        activity.titleView.setText("\u6B63\u5728\u63D0\u4EA4\u53CD\u9988");
    }
}
