/*
 * Supplies host configuration for the SDK's bridge activity. doHostConfiguration registers two app
 * ids with the channel from ChannelUtils, a GameEventListener, and one ShareBridge under both of
 * its interface types; a null config is ignored.
 */
package com.tencent.mgame.h5game;

import android.content.Intent;

import com.tencent.h5game.sdk.H5GameBaseHostBridgeActivity;
import com.tencent.h5game.sdk.a.c;
import com.tencent.h5game.sdk.a.d;
import com.tencent.mgame.h5game.channel.ChannelUtils;
import com.tencent.mgame.h5game.event.GameEventListener;
import com.tencent.mgame.h5game.share.ShareBridge;
import com.tencent.tauth.Tencent;

public class H5GameHostBridgeActivity extends H5GameBaseHostBridgeActivity {
    @Override
    public void doHostConfiguration(c config) {
        if (config != null) {
            config.a("YOUR_WECHAT_APP_ID", "YOUR_QQ_APP_ID", ChannelUtils.getChannel(this));
            config.a(new GameEventListener());
            ShareBridge shareBridge = new ShareBridge(this);
            // The casts choose which overload of config.a receives the bridge, so one instance
            // fills both roles.
            config.a((com.tencent.h5game.sdk.a.f) shareBridge);
            config.a((d) shareBridge);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the base class sees every result, including the two codes forwarded
        // below.
        super.onActivityResult(requestCode, resultCode, data);

        // results of these requests are handed to the Tencent SDK
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }
    }
}
