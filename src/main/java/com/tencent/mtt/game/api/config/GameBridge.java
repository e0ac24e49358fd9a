/*
 * Declares the operations a game layer can ask of its host: permission and feature checks, event
 * notices, data and image requests, stat submission, async fetch and post, and lookups of
 * connection, sandbox, debug, session and cached values. Every operation that takes a
 * ValueCallback takes it as its last parameter, while the checks and lookups return their answer
 * directly.
 */
package com.tencent.mtt.game.api.config;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

public interface GameBridge {

    boolean checkPermission(String permission, String name);

    void invokeCallback(String gameId, ValueCallback valueCallback);

    boolean isSupported(String feature);

    void notifyEvent(int eventType, String channel);

    void requestData(String dataTag, String params,ValueCallback valueCallback);

    void saveImage(String gameId, Bitmap bitmap, String url,ValueCallback valueCallback);

    void sendPayload(String gameId, String url, boolean result,ValueCallback valueCallback);

    void submitStat(String gameId, String eventType, String eventResult, String extra, int versionCode, ValueCallback valueCallback);

    /**
     * Same parameter shape as submitStat, except that the fifth parameter is a boolean here
     * instead of an int.
     */
    void submitStatWithFlag(String forcibly, String eventType, String eventResult, String extra, boolean versionCode, ValueCallback valueCallback);

    void fetchAsync(String url, ValueCallback valueCallback);
    void postAsync(String url, String data, ValueCallback valueCallback);

    boolean isConnected();
    void sendStat(String eventType, String eventResult, String errorCode, String phase, int cost, ValueCallback valueCallback);
    boolean isSandboxed();
    String fetchValue(String defaultValue, String split, String result);
    String getCachedValue(String name);
    String loadText(String gameId);
    boolean isDebugMode();
    String getSessionId();
}
