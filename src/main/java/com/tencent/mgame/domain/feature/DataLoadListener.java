package com.tencent.mgame.domain.feature;

import com.tencent.mgame.domain.checkin.CheckInData;

/**
 * Each run delivers exactly one of these calls, on the dispatcher.
 */
public interface DataLoadListener {
    void onLoadSucceeded(CheckInData data);
    void onLoadFailed();
}
