package com.tencent.mgame.domain.request.award;

/**
 * Outcome of sending the QQ number awards are paid to, on the main thread; onTimeout when no
 * answer came.
 */
public interface QqSubmitCallback {
    void onSuccess();

    void onError(int code, String errorMsg);

    void onTimeout();
}
