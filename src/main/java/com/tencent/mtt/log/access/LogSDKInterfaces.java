/*
 * Groups the callback interfaces the SDK exposes: a ping probe that returns a result code, a
 * properties printer, and a filter applied to error-code records.
 */
package com.tencent.mtt.log.access;

import java.util.Map;

/**
 * 定义SDK对外的接口
 */
public class LogSDKInterfaces {

    /**
     * SDK需要获取不同网络的ping接口情况
     */
    public static interface LogSDKNetworkMonitor {
        /**
         * 获取ping指定地址的返回码
         *
         * @param pingIpUrl 要ping的地址
         */
        public int getPingNetworkRetCode(String pingIpUrl);
    }

    public static interface LogSDKPrinter {
        public void printProperties();
    }

    /**
     * 日志SDK对ErrorCode记录进行过滤
     */
    public static interface LogSDKErrorCodeFilter {
        boolean accept(String projuct, String guid, String tag, String msg, String errorCode, Map<String, String> stringMap);
    }
}
