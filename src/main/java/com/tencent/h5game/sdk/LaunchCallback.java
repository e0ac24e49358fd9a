package com.tencent.h5game.sdk;

/**
 * 启动游戏后的回调
 */
public interface LaunchCallback {
    /**
     * 启动结果的回调
     *
     * @param errorCode 错误码。0表示已调起，-1表示找不到可启动的Activity，-2表示context为空，-5表示游戏ID无效
     */
    void onLaunchResult(int errorCode);
}
