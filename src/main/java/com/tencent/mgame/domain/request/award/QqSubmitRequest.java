package com.tencent.mgame.domain.request.award;

import com.tencent.mgame.MTT.GetContestAwardsRsp;

/**
 * Sends the QQ number the user's awards are paid to; the number goes as the request's account.
 */
public class QqSubmitRequest extends AwardRequest {

    private QqSubmitCallback callback;

    public void send(String contestId, String qq, QqSubmitCallback callback) {
        this.callback = callback;
        send("submitContestAwardQq", contestId, null, qq);
    }

    @Override
    void onNoAnswer() {
        callback.onTimeout();
    }

    @Override
    void onRefused(int code, String message) {
        callback.onError(code, message);
    }

    @Override
    void onAnswer(GetContestAwardsRsp reply) {
        callback.onSuccess();
    }
}
