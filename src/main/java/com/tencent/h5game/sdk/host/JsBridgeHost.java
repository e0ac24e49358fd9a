package com.tencent.h5game.sdk.host;

/**
 * JS bridge, used by host.
 */
public interface JsBridgeHost extends JsBridge {
	public int getBridgeId();
}
