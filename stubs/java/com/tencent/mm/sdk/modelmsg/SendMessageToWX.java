// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg): nothing remote behind it.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Share to WeChat: scene 0 is a chat, 1 the timeline.
 */
public final class SendMessageToWX {

    public static final int TYPE = 2;

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return TYPE;
        }
    }
}
