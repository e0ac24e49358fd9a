/*
 * Defines the key names used for upload parameters, the integer codes that say what triggered an
 * upload, and the action-type strings attached to recorded user actions. getCmdSourceString turns
 * a trigger code into a short label for reporting.
 */
package com.tencent.mtt.log.access;

/**
 * 日志SDK默认定义的一些参数和常量
 */
public class LogConstant {
    /* 上传参数 */
    public static final String ALICEBO = "alicebo";

    public static final String BBSID = "bbsId";

    public static final String LOG_FILTER = "filter";

    public static final String PROJECT = "project";

    public static final String GUID = "guid";

    public static final String VERSION = "version";

    public static final String TIME = "time";

    public static final String FILE_NAME = "filename";

    /* 上报来源的定义 */
    /* 启动读缓存上传 */
    public static final int UPLOAD_FROM_START = 0;

    /* 保存指令重复上报 */
    public static final int UPLOAD_FROM_SAVED_PREFERRENCE = 1;

    /* Error上报 */
    public static final int UPLOAD_FROM_ERROR = 2;

    /* 点击上报 */
    public static final int UPLOAD_FROM_CLICK_LOG = 3;

    /* 推送上报日志 */
    public static final int UPLOAD_FROM_PUSH = 4;

    /* 退出上报 */
    public static final int UPLOAD_FROM_EXIT = 5;

    /* 用户反馈上报 */
    public static final int UPLOAD_FROM_BBS = 6;

    /* 开启开发者模式, 上报日志 */
    public static final int UPLOAD_FROM_DEV = 7;

    /**
     * 获取不同上报命令来源的识别字符串
     */
    public static String getCmdSourceString(int source) {
        // Stays empty for any code outside 0 to 7, so callers get "" rather than an exception for
        // an unknown source.
        String result = "";
        // Each trigger code maps to one label; for example UPLOAD_FROM_PUSH (4) yields "push" and
        // UPLOAD_FROM_DEV (7) yields "dev".
        switch (source) {
            case UPLOAD_FROM_START:
                result = "start";
                break;
            case UPLOAD_FROM_SAVED_PREFERRENCE:
                result = "savedCommand";
                break;
            case UPLOAD_FROM_ERROR:
                result = "error";
                break;
            case UPLOAD_FROM_CLICK_LOG:
                result = "click";
                break;
            case UPLOAD_FROM_PUSH:
                result = "push";
                break;
            case UPLOAD_FROM_EXIT:
                result = "exit";
                break;
            case UPLOAD_FROM_BBS:
                result = "bbs";
                break;
            case UPLOAD_FROM_DEV:
                result = "dev";
                break;
        }
        return result;
    }

    /* 行为流标记--数据上报的actiontype字段 */
    public static final String ACTION_SHOW = "show";

    public static final String ACTION_NAVIGATE = "navigate";

    public static final String ACTION_ROTATE = "rotate";

    public static final String ACTION_CLICK = "click";

    public static final String ACTION_DRAG = "drag";

    public static final String ACTION_SETTEXT = "setText";

    public static final String ACTION_LONG_CLICK = "longClick";

    public static final String ACTION_PRESS = "press";


}
