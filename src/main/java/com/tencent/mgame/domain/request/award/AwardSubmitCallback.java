package com.tencent.mgame.domain.request.award;

/**
 * Outcome of marking awards as shown, on the main thread; onCancel when no answer came.
 */
public interface AwardSubmitCallback {
    void onSuccess();

    void onError(int code, String errorMsg);

    void onCancel();
}
