/*
 * Click listener for the submit button that locks the inputs and then starts the submission.
 */
package com.tencent.mgame.feedback;

import android.view.View;

class SubmitClickListener
    implements android.view.View.OnClickListener
{

    final FeedbackActivity activity;

    SubmitClickListener(FeedbackActivity feedbackactivity)
    {
        activity = feedbackactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Locking first sets the sending flag before any request starts, so picture edits are
        // ignored while the send runs.
        activity.lockInputs();
        activity.submitFeedback();
    }
}
