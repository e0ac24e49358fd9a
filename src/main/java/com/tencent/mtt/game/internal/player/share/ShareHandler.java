/*
 * Sends a share request through GameBridge and records a stat event with the given appId. share
 * uses sendStat when type is 1 and submitStat for any other type, wrapping the caller's callback
 * in ShareResultCallback. With no bridge nothing is sent and the callback is never invoked, but
 * the event is still recorded.
 */
package com.tencent.mtt.game.internal.player.share;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.stat.PlayerStatistics;

public class ShareHandler {
	
    private GameBridge bridge;
    @SuppressWarnings("unused")
	private ValueCallback callback;
	
	public ShareHandler(Activity activity, GameBridge bridge) {
	    this.bridge = bridge;
	}

	/**
	 * 调用第三方的接口
	 */
	public void share(int type, String fileUrl, String cookiee, String eventCode, String cmdId, String jsCallback, final String cmdName, int appId, ValueCallback callback) {
        this.callback = callback;
	    if (null != bridge) {
	        ShareResultCallback cb = new ShareResultCallback(this, callback);
    	    if (type == 1) {
    	        bridge.sendStat(fileUrl, cmdId, cookiee, eventCode, appId, cb);
    	    } else {
    	        bridge.submitStat(fileUrl, cmdId, cookiee, eventCode, appId, cb);
    	    }
	    }
	    PlayerStatistics.getInstance().recordEvent(1, 2, -1, 0, appId, "");
	}
	    

	
}
