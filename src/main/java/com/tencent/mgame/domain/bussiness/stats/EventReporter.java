/*
 * Reports app events as a flat map of string fields under the action name "mgame_event".
 * reportEventInternal fills the account fields from AccountManager, sends the map to StatCollector
 * and sends a copy to LogSDKHelper. reportEventWithAccount takes the account fields from its
 * caller and sends only to StatCollector. The public helpers fix event_result to 2, 1 or 0,
 * default the error codes to -1, and use channel "180701" unless one is given.
 */
package com.tencent.mgame.domain.bussiness.stats;

import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.util.LogSDKPropsReporter;
import com.tencent.mtt.log.access.LogSDKHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventReporter {

    /**
     * Checks run in order and the first match wins: no connection gives "none", then wifi, 2g, 3g
     * and 4g are tried, and anything else gives "unkown".
     */
    private static String getNetworkType() {
        return !com.tencent.mtt.game.base.utils.NetworkUtils.isConnected() ? "none" : !com.tencent.mtt.game.base.utils.NetworkUtils.isWifi() ? !com.tencent.mtt.game.base.utils.NetworkUtils.is2G() ? !com.tencent.mtt.game.base.utils.NetworkUtils.is3G() ? !com.tencent.mtt.game.base.utils.NetworkUtils.is4G() ? "unkown" : "4g" : "3g" : "2g" : "wifi";
    }

    /**
     * Returns "" for a null or empty map. Otherwise it joins entries as key=value with '&' in
     * HashMap order, URL-encoding values as UTF-8 but not keys, e.g. {name=a b} gives "name=a+b".
     */
    private static String encodeExpand(Map map) {
        if (map == null)
            return "";
        StringBuilder stringbuilder = new StringBuilder();
        String s;
        for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
            s = (String) iterator.next();
            // If encoding or the cast throws, the '&key=' already appended stays, so that entry
            // appears with an empty value.
            try {
                stringbuilder.append('&').append(s).append('=').append(URLEncoder.encode((String) map.get(s), "UTF-8"));
            } catch (Exception exception) {
            }
        }
        if (stringbuilder.length() == 0)
            return "";
        // substring(1) drops the '&' added before the first entry.
        return stringbuilder.toString().substring(1);
    }

    public static void reportEvent(int i) {
        reportEventInternal(i, 2, -1, -1, "", null, "180701");
    }

    private static void reportEventInternal(int i, int j, int k, int l, String s, Map map, String s1) {
        HashMap hashmap = new HashMap();
        hashmap.put("event_type", String.valueOf(i));
        hashmap.put("event_result", String.valueOf(j));
        hashmap.put("error_code", String.valueOf(k));
        hashmap.put("extra_error_code", String.valueOf(l));
        hashmap.put("msg", s);
        hashmap.put("expand", encodeExpand(map));
        hashmap.put("qbid", AccountManager.getInstance(MgameApplication.sContext).getQbid());
        // Appending "" turns the int login type into a string.
        hashmap.put("login_type", (new StringBuilder()).append(AccountManager.getInstance(MgameApplication.sContext).getLoginType()).append("").toString());
        hashmap.put("uin", AccountManager.getInstance(MgameApplication.sContext).getUin());
        hashmap.put("network", getNetworkType());
        hashmap.put("channel", s1);
        hashmap.put("lc", com.tencent.x5gamesdk.tbs.common.database.ClientIdentity.getLc());
        // The log SDK gets its own copy, so neither consumer sees changes the other makes to its
        // map.
        HashMap hashmap1 = new HashMap();
        hashmap1.putAll(hashmap);
        com.tencent.x5gamesdk.tbs.common.pageload.StatCollector.getInstance(MgameApplication.sContext).userAction("mgame_event", hashmap);
        LogSDKHelper.getInstance().onErrorCode("MGame", "mgame_event", hashmap1, LogSDKPropsReporter.getInstance());
    }

    private static void reportEventWithAccount(int i, int j, int k, int l, String s, Map map, String s1, String s2, int i1, String s3) {
        HashMap hashmap = new HashMap();
        hashmap.put("event_type", String.valueOf(i));
        hashmap.put("event_result", String.valueOf(j));
        hashmap.put("error_code", String.valueOf(k));
        hashmap.put("extra_error_code", String.valueOf(l));
        hashmap.put("msg", s);
        hashmap.put("expand", encodeExpand(map));
        hashmap.put("qbid", s2);
        hashmap.put("login_type", (new StringBuilder()).append(i1).append("").toString());
        hashmap.put("uin", s3);
        hashmap.put("network", getNetworkType());
        hashmap.put("channel", s1);
        hashmap.put("lc", com.tencent.x5gamesdk.tbs.common.database.ClientIdentity.getLc());
        com.tencent.x5gamesdk.tbs.common.pageload.StatCollector.getInstance(MgameApplication.sContext).userAction("mgame_event", hashmap);
    }

    public static void reportErrorEvent(int i, int j, int k, String s, Map map) {
        reportEventInternal(i, 1, j, k, s, map, "180701");
    }

    public static void reportEventWithExtras(int i, Map map) {
        reportEventInternal(i, 0, -1, -1, "", map, "180701");
    }

    public static void reportEventWithChannel(int i, Map map, String s) {
        reportEventInternal(i, 2, -1, -1, "", map, s);
    }

    /**
     * The account fields come from the caller, and the event goes to StatCollector only.
     */
    public static void reportEventWithUser(int i, Map map, String s, String s1, int j, String s2) {
        reportEventWithAccount(i, 2, -1, -1, "", map, s, s1, j, s2);
    }

    public static void reportKeyValue(String s, String s1) {
        HashMap hashmap = new HashMap();
        hashmap.put("key", s);
        hashmap.put("name", s1);
        // Event type 5 with an empty channel; key and name go into expand, e.g.
        // reportKeyValue("a", "b") gives "key=a&name=b" or "name=b&key=a".
        reportEventInternal(5, 2, -1, -1, "", hashmap, "");
    }

    public static void reportEventSuccess(int i) {
        reportEventInternal(i, 0, -1, -1, "", null, "180701");
    }

    /**
     * Marks failure with error_code 0 rather than the -1 used by the other fixed helpers.
     */
    public static void reportEventFailure(int i) {
        reportEventInternal(i, 1, 0, -1, "", null, "180701");
    }

}
