/*
 * Service counterpart of H5GameHostBridgeActivity. Its a(c) override makes the same calls, using
 * the service itself as the context for ChannelUtils and ShareBridge, and ignores a null config.
 */
package com.tencent.mgame.h5game;

import com.tencent.h5game.sdk.H5GameBaseHostBridgeService;
import com.tencent.h5game.sdk.a.c;
import com.tencent.h5game.sdk.a.d;
import com.tencent.mgame.h5game.channel.ChannelUtils;
import com.tencent.mgame.h5game.event.GameEventListener;
import com.tencent.mgame.h5game.share.ShareBridge;

public class H5GameHostBridgeService extends H5GameBaseHostBridgeService {
    public H5GameHostBridgeService() {
    }

    @Override
    public void a(c config) {
        if (config != null) {
            config.a("YOUR_WECHAT_APP_ID", "YOUR_QQ_APP_ID", ChannelUtils.getChannel(this));
            config.a(new GameEventListener());
            ShareBridge shareBridge = new ShareBridge(this);
            config.a((com.tencent.h5game.sdk.a.f) shareBridge);
            config.a((d) shareBridge);
        }
    }
}
