/*
 * Integer message codes, numbered 1 to 13 with no gaps or repeats. They cover a deferred check,
 * install and uninstall, a download's course, update outcomes, start outcomes and a plugin that
 * already exists.
 */
package com.tencent.x5gamesdk.common.plugin;

/**
 * Message codes of the plugin service's ListenerBroadcastHandler.
 */
public class PluginEvents {
    public static final int MSG_DEFERRED_CHECK = 1;
    public static final int MSG_PLUGIN_INSTALL = 2;
    public static final int MSG_PLUGIN_UNINSTALL = 3;
    /**
     * Codes 4 to 8 follow one download's course.
     */
    public static final int MSG_DOWNLOAD_STARTED = 4;
    public static final int MSG_DOWNLOAD_PROGRESS = 5;
    public static final int MSG_DOWNLOAD_FAILED = 6;
    public static final int MSG_DOWNLOAD_SUCCESS = 7;
    public static final int MSG_DOWNLOAD_STATUS = 8;
    public static final int MSG_PLUGIN_UPDATED = 9;
    public static final int MSG_PLUGIN_UPDATE_RESULT = 10;
    public static final int MSG_PLUGIN_START_SUCCESS = 11;
    public static final int MSG_PLUGIN_START_FAILED = 12;
    public static final int MSG_PLUGIN_EXIST = 13;
}
