package com.tencent.mgame.domain.request.award;

import com.tencent.mgame.MTT.GetContestAwardsRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the server that the user has seen these awards, so they are not shown again.
 */
public class AwardSubmitRequest extends AwardRequest {

    private AwardSubmitCallback callback;

    public void send(String contestId, List ids, AwardSubmitCallback callback) {
        this.callback = callback;
        send("submitContestAwards", contestId, ids == null ? null : new ArrayList(ids), qbid());
    }

    @Override
    void onNoAnswer() {
        callback.onCancel();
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
