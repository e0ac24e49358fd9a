/*
 * Progress and outcome callbacks for FeedbackSender: one set for each picture upload, then one set
 * for sending the feedback text and its result.
 */
package com.tencent.mgame.domain.feature;

public interface FeedbackListener {

	public abstract void onUploadingPic(int index, int total);

	public abstract void onUploadingPicFailed(int index);

	public abstract void onSendingFeedback();

	public abstract void onFeedbackFailed(int code, String message);

	public abstract void onFeedbackSent();
}
