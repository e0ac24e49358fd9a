package com.tencent.mgame.domain.data.search.net;

import com.a.a.p;

/**
 * Receives a decoded response, or null when sending or decoding failed.
 */
public interface ResponseListener {
    void onResponse(p response);
}
