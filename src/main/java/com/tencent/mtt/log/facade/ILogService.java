package com.tencent.mtt.log.facade;

import android.content.Context;

import java.util.Map;

/**
 * Log模块对外提供的接口
 */
public interface ILogService {
    /**
     * 用于Log内存，日志模块中，不需要对异常进行特殊处理
     */
    public boolean onErrorCode(String error, String page, Map<String, String> params);

    /**
     * 初始化Log模块
     * @param ctx App的Context
     * @return true/false
     */
    public boolean initLog(Context ctx, String projectName);

    /**
     * 根据指令处理日志上报
     * @param command
     * @param from 上报来源
     * @return true/false 上报任务是否开启
     */
    public boolean handlePushCommand(String command, int from);

    /**
     * Returns a String, unlike the boolean results of the other upload entry points.
     */
    public String uploadLogFromBBS(String guid);

    public boolean writeLogWhenExit();

    /**
     * linkId is a long and, unlike uploadLogFromBBS, takes no guid.
     */
    public boolean uploadLogManually(long linkId);
}
