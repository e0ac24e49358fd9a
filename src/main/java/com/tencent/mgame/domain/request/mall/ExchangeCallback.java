package com.tencent.mgame.domain.request.mall;

/**
 * Outcome of a mall check or exchange, on the task's dispatcher. onError: the server refused and
 * said why (info is its message); onFailure: it refused without a message, or the reply could not
 * be read; onNetworkError: no reply came.
 */
public interface ExchangeCallback {
    void onSuccess();

    void onError(int result, String info);

    void onNetworkError();

    void onFailure(int result, String info);
}
