package com.tencent.mgame.domain.request;

/**
 * Outcome of a game-gift claim, on the request's dispatcher: onError when the server refused
 * (code and its message), onCancel when no answer came.
 */
public interface AmsSubmitCallback {
    void onSuccess();

    void onError(int code, String msg);

    void onCancel();
}
