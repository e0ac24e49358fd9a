package com.tencent.mgame.domain.request.award;

import com.tencent.mgame.domain.model.award.AwardInfo;

/**
 * Outcome of an award query, on the main thread. onResult gives the award not yet shown (null if
 * none) and whether the user has an award still waiting for its QQ number.
 */
public interface AwardFetchCallback {
    void onNone();

    void onError(int code, String errorMsg);

    void onResult(AwardInfo info, boolean hasAward);
}
