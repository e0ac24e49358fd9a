/*
 * Progress and result callbacks of FeedbackSender; picture indices are zero-based, and failures
 * carry a code and a message.
 */
package com.tencent.mgame.feedback;

public interface FeedbackListener
{

    public abstract void onFeedbackFailed(int i, String s);

    public abstract void onFeedbackSent();

    public abstract void onSendingFeedback();

    public abstract void onUploadingPic(int i, int j);

    public abstract void onUploadingPicFailed(int i);
}
