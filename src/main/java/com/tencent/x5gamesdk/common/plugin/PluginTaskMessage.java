package com.tencent.x5gamesdk.common.plugin;

/**
 * Payload of the plugin download messages to PluginStateHandler (what 5 to 8).
 */
public class PluginTaskMessage {
    public String packageName;
    /** percent done (what 5) */
    public int progress;
    /** the download task's status (what 6, 7) */
    public int state;
    public int errorCode;
    /** folder and name of the downloaded file (what 8) */
    public String downloadDir;
    public String fileName;

    public PluginTaskMessage(String packageName) {
        this.packageName = packageName;
    }
}
