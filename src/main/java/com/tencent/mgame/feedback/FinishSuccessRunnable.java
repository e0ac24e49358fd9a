/*
 * Runs on the UI thread after a successful send: clears the form through unlockInputs(true), then
 * closes the activity.
 */
package com.tencent.mgame.feedback;

class FinishSuccessRunnable
    implements Runnable
{

    final FeedbackActivity activity;

    FinishSuccessRunnable(FeedbackActivity feedbackactivity)
    {
        activity = feedbackactivity;
    }

    @Override
    public void run()
    {
        activity.unlockInputs(true);
        activity.finish();
    }
}
