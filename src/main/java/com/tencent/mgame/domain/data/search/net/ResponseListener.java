/*
 * Receives a decoded response packet; the connections here pass null when a request fails.
 */
package com.tencent.mgame.domain.data.search.net;

import com.qq.jce.wup.UniPacket;

public interface ResponseListener {
    void onResponse(UniPacket response);
}
