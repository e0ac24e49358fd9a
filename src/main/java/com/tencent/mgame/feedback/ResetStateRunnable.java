/*
 * Runs on the UI thread after a failed send and re-enables the inputs, keeping the text and
 * pictures.
 */
package com.tencent.mgame.feedback;

class ResetStateRunnable
    implements Runnable
{

    final FeedbackActivity activity;

    ResetStateRunnable(FeedbackActivity feedbackactivity)
    {
        activity = feedbackactivity;
    }

    @Override
    public void run()
    {
        activity.unlockInputs(false);
    }
}
