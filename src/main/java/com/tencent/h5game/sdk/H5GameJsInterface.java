package com.tencent.h5game.sdk;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 对H5游戏提供JS接口
 */
public class H5GameJsInterface {

    /** H5游戏可以通过 h5gamesdk.XX 调用所有JS API */
    public static final String H5GAME_JS_NAMESPACE = "h5gamesdk";

    private Context mActivity;
    
    public H5GameJsInterface(Context context) {
        mActivity = context;
    }

    /**
     * JS调用此函数以获取H5游戏SDK的版本
     * @return H5游戏SDK的版本
     */
    @JavascriptInterface
    public int getH5GameSdkVersion() {
        // Fixed version number reported to JS. It does not change at runtime.
        return 9010;
    }

    /**
     * JS调用此函数以启动H5游戏
     *
     * @param appId (必填) 游戏ID，只能包含数字
     * @param channel (选填) 渠道号
     * @param x5Custom (选填) 透传参数
     *
     * @return 0代表已发起启动，-1代表无法启动
     */
    @JavascriptInterface
    public int launchH5Game(String appId, String channel, String x5Custom) {
        if(mActivity == null) {
            return -1;
        }

        // Always launches without sandbox; the launcher answers at once, so its refusal code is
        // known here.
        final int[] result = new int[1];
        GameLauncher.launchGame(mActivity, appId, channel, x5Custom, false, new LaunchCallback() {
            @Override
            public void onLaunchResult(int errorCode) {
                result[0] = errorCode;
            }
        });
        return result[0] == 0 ? 0 : -1;
    }

}
