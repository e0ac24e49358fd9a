/*
 * Closes the feedback screen when cancel is tapped; the typed text is still stored by the
 * activity's onDestroy.
 */
package com.tencent.mgame.feedback;

import android.view.View;

class CancelClickListener
    implements android.view.View.OnClickListener
{

    final FeedbackActivity activity;

    CancelClickListener(FeedbackActivity feedbackactivity)
    {
        activity = feedbackactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
