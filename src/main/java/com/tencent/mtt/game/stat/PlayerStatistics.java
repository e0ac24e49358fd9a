/*
 * Process-wide singleton that holds the current game context (game id, channel, open id, sandbox
 * environment, play time) and turns StatEvent objects into name/value pairs passed to
 * SdkHostImpl.doStat under the "mtt_h5game_event" key. Callers fill the context through setters,
 * which ignore empty values, and empty it with reset or the clear methods. recordEvent and
 * recordBasicEvent build an event and hand it to report, which fills in open id, login type and
 * game id from this state and from AccountManager before the static reportEvent serializes it.
 * File-block and sandbox stats skip that path and send their own keys. Only getInstance is
 * synchronized; the fields themselves have no lock.
 */
package com.tencent.mtt.game.stat;

import android.text.TextUtils;

import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.api.util.model.StatEvent;
import com.tencent.mtt.game.base.api.NameValuePair;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.base.impl.SdkHostImpl;
import com.tencent.mtt.game.base.utils.NetworkUtils;
import com.tencent.mtt.game.internal.login.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏统计
 */
public class PlayerStatistics {
    private static final String TAG            = "GamePlayerStatistics";
    /**
     * Previous event remembered by isEventChanged, which report calls only for events of type 10.
     */
    StatEvent                   lastEvent      = null;
    private static PlayerStatistics instance;

    private String gameId = "";
    /**
     * 0 means no sandbox tag is added to the expand field in reportEvent; other values are
     * prefixed to it.
     */
    private int sandboxEnv            = 0;
    private long playTime;

    private PlayerStatistics() {
        this.playTime = 0L;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setSandboxEnv(int sandboxEnv) {
        Logs.d(TAG, "registerSandboxEnv: " + sandboxEnv);

        this.sandboxEnv = sandboxEnv;
    }

    /**
     * A null or empty channel is ignored and the old value stays, so clearChannel is the only way
     * to blank it.
     */
    public void setChannel(String channel) {
        Logs.d(TAG, "registerChannel: " + channel);

        if (!TextUtils.isEmpty(channel)) {
            this.channel = channel;
        }
    }

    public String getChannel() {
        return this.channel;
    }

    public String getGameId() {
        return this.gameId;
    }

    /**
     * Sent as the "ch" parameter by report and reportWithChannel.
     */
    private String channel  = "";
    private String qbOpenId = "";

    public String getQbOpenId() {
        return qbOpenId;
    }

    public int getSandboxEnv() {
        return this.sandboxEnv;
    }

    public void setGameId(String gameId) {
        Logs.d(TAG, "registerGame: " + gameId);

        if (!TextUtils.isEmpty(gameId)) {
            this.gameId = gameId;
        }
    }

    public void setQbOpenId(String qbOpenId) {
        Logs.d(TAG, "registerQbOpenId: " + qbOpenId);

        if (!TextUtils.isEmpty(qbOpenId)) {
            this.qbOpenId = qbOpenId;
        }
    }

    public void clearChannel() {
        Logs.d(TAG, "deRegisterChannel: " + this.channel);
        this.channel = "";
    }

    public void clearQbOpenId() {
        Logs.d(TAG, "deregisterQbOpenId");
        this.qbOpenId = "";
    }

    public void clearPlayTime() {
        Logs.d(TAG, "clearPlayTime");
        this.playTime = 0L;
    }

    public void clearGameId() {
        Logs.d(TAG, "deRegisterGame: " + this.gameId);
        this.gameId = "";
    }

    public void clearSandboxEnv() {
        Logs.d(TAG, "deRegisterSandboxEnv");
        this.sandboxEnv = 0;
    }

    public void setPlayTime(long playTime) {
        Logs.d(TAG, "recordPlayTime: " + playTime);
        this.playTime = playTime;
    }

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized PlayerStatistics getInstance() {
        if (instance == null) {
            instance = new PlayerStatistics();
        }
        return instance;
    }

    /**
     * Play time is not cleared here; clearPlayTime has to be called separately.
     */
    public void reset() {
        clearGameId();
        clearChannel();
        clearQbOpenId();
        clearSandboxEnv();
    }

    /**
     * Fields not assigned here, such as login type, phase and cost, keep StatEvent's own initial
     * values; reportEvent sends any of them equal to -100 as an empty string.
     */
    public void recordEvent(int evtId, int evtResult, int errorCode, int extErrorCode, int shareItem, String extraJson) {
        StatEvent evt = new StatEvent();
        evt.eventResult = evtResult;
        evt.eventType = evtId;
        evt.errorCode = errorCode;
        evt.extraErrorCode = extErrorCode;
        evt.shareItem = shareItem;
        evt.expand = extraJson;
        this.report(evt);
    }

    /**
     * Same as recordEvent but leaves shareItem at its initial value.
     */
    public void recordBasicEvent(int evtId, int evtResult, int errorCode, int extErrorCode, String extraJson) {
        StatEvent evt = new StatEvent();
        evt.eventResult = evtResult;
        evt.eventType = evtId;
        evt.errorCode = errorCode;
        evt.extraErrorCode = extErrorCode;
        evt.expand = extraJson;
        this.report(evt);
    }

    public void report(StatEvent evt) {
        // Type-10 events pass through the repeat filter; every other type is always reported. With
        // no game id registered, no auth lookup happens and the event keeps its own game id.
        if (evt.eventType != 10 || this.isEventChanged(evt)) {
            if (!TextUtils.isEmpty(this.gameId)) {
                String competitionId = this.gameId;
                ChannelInfo authInfo = AccountManager.getInstance().getGameAuthInfo(competitionId);
                if (authInfo != null) {
                    if (TextUtils.isEmpty(evt.qbOpenId)) {
                        evt.qbOpenId = authInfo.qbOpenId;
                    }

                    // -100 marks an unset login type. It is then mapped from the account's type: 1
                    // gives 0, 2 gives 1, 3 gives 3, and anything else gives 2. For example,
                    // account type 2 is reported as 1.
                    if (evt.loginType == -100) {
                        if (authInfo.loginType == 1) {
                            evt.loginType = 0;
                        } else if (authInfo.loginType == 2) {
                            evt.loginType = 1;
                        } else if (authInfo.loginType == 3) {
                            evt.loginType = 3;
                        } else {
                            evt.loginType = 2;
                        }
                    }
                }

                evt.gameId = this.gameId;
            }

            // A registered open id overrides both the event's own value and the one taken from the
            // auth info.
            if (!TextUtils.isEmpty(this.qbOpenId)) {
                evt.qbOpenId = this.qbOpenId;
            }

            reportEvent(evt, this.channel);
        }
    }

    /**
     * A non-empty channelName is written into the event's gameId, while the "ch" field still comes
     * from this.channel. Unlike report, this skips the repeat filter and the auth lookup.
     */
    public void reportWithChannel(StatEvent event, String channelName) {
        if (channelName != null && !TextUtils.isEmpty(channelName)) {
            event.gameId = channelName;
        }

        if (!TextUtils.isEmpty(this.qbOpenId)) {
            event.qbOpenId = this.qbOpenId;
        }

        reportEvent(event,this.channel);
    }

    /**
     * Stores evt as the new last event before comparing, so each call moves the window even when
     * it returns false. It returns false when both events have result 2, or when both have result
     * 1 and the new one has errorCode 0. For example, last result 1 and new result 1 with
     * errorCode 0 gives false, while errorCode 5 gives true. A null evt returns false.
     */
    private boolean isEventChanged(StatEvent evt) {
        StatEvent last = this.lastEvent;
        this.lastEvent = evt;
        return evt != null && (last == null || last.eventResult != 2 || evt.eventResult != 2) && (last == null || last.eventResult != 1 || evt.eventResult != 1 || evt.errorCode != 0);

    }

    /**
     * Maps "1" to 2, "3" to 1, "4" to 0 and "8" to 3. Any other string, and null, gives 4.
     */
    public static int parseSandboxEnv(String sndbox) {
        int ret = 4;
        if (sndbox != null) {
            if (sndbox.equals("1")) {
                ret = 2;
            } else if (sndbox.equals("3")) {
                ret = 1;
            } else if (sndbox.equals("4")) {
                ret = 0;
            } else if (sndbox.equals("8")) {
                ret = 3;
            }
        }

        return ret;
    }

    public static void reportEvent(StatEvent evt, String channel) {
        List<NameValuePair> params = new ArrayList();
        // An event with no game id falls back to the singleton's current game id.
        if (TextUtils.isEmpty(evt.gameId) && !TextUtils.isEmpty(getInstance().gameId)) {
            evt.gameId = getInstance().gameId;
        }

        params.add(new NameValuePair("game_id", evt.gameId));
        params.add(new NameValuePair("qbopenid", evt.qbOpenId));
        // -100 is the "unset" sentinel that becomes an empty string; extra_error_code uses 0 as
        // its sentinel instead.
        params.add(new NameValuePair("loginType", evt.loginType == -100 ? "" : String.valueOf(evt.loginType)));
        params.add(new NameValuePair("share_item", evt.shareItem == -100 ? "" : String.valueOf(evt.shareItem)));
        params.add(new NameValuePair("event_type", evt.eventType == -100 ? "" : String.valueOf(evt.eventType)));
        params.add(new NameValuePair("event_result", evt.eventResult == -100 ? "" : String.valueOf(evt.eventResult)));
        params.add(new NameValuePair("error_code", evt.errorCode == -100 ? "" : String.valueOf(evt.errorCode)));
        params.add(new NameValuePair("extra_error_code", evt.extraErrorCode == 0 ? "" : String.valueOf(evt.extraErrorCode)));
        params.add(new NameValuePair("phase", evt.phase == -100 ? "" : String.valueOf(evt.phase)));
        params.add(new NameValuePair("cost", evt.cost == -100L ? "" : String.valueOf(evt.cost)));
        String extraIfno = evt.expand;
        // Sandbox environment 2 with expand "x" gives "SandboxEnv:2, x". A null expand is
        // concatenated as the text "null".
        if (getInstance().getSandboxEnv() != 0) {
            extraIfno = "SandboxEnv:" + getInstance().getSandboxEnv() + ", " + evt.expand;
        }

        params.add(new NameValuePair("expand", extraIfno));
        params.add(new NameValuePair("ch", channel));
        params.add(new NameValuePair("net", getNetworkType()));
        params.add(new NameValuePair("pluginVer", evt.pluginVersion));
        params.add(new NameValuePair("engineName", evt.engineName));
        // The event's realTime flag is passed through to doStat, whereas the file-block and
        // sandbox stats always pass false.
        SdkHostImpl.getInstance().doStat("mtt_h5game_event", params, evt.realTime);
        Logs.d(TAG, "doStat: " + String.format("event:%s %s", "mtt_h5game_event", params));
    }

    /**
     * Returns "none" when disconnected. Otherwise it tests wifi, then 2G, 3G and 4G in that order,
     * and falls back to the literal "unkown".
     */
    private static String getNetworkType() {
        String nt = "none";
        if (NetworkUtils.isConnected()) {
            if (NetworkUtils.isWifi()) {
                nt = "wifi";
            } else if (NetworkUtils.is2G()) {
                nt = "2g";
            } else if (NetworkUtils.is3G()) {
                nt = "3g";
            } else if (NetworkUtils.is4G()) {
                nt = "4g";
            } else {
                nt = "unkown";
            }
        }

        return nt;
    }

    /**
     * status is sent as "mode", synchronize becomes "native" 1 or 0, and "stack" is always empty.
     */
    public void reportFileBlock(String filePath, int status, boolean synchronize) {
        List<NameValuePair> params = new ArrayList();
        params.add(new NameValuePair("game_id", this.gameId));
        params.add(new NameValuePair("path", filePath));
        params.add(new NameValuePair("mode", String.valueOf(status)));
        params.add(new NameValuePair("native", synchronize ? "1" : "0"));
        params.add(new NameValuePair("stack", ""));
        SdkHostImpl.getInstance().doStat("mtt_h5game_file_block", params, false);
    }

    /**
     * on becomes 1 or 0 and reason is sent as its decimal string, tagged with the current game id.
     */
    public void reportSandbox(boolean on, int reason) {
        List<NameValuePair> params = new ArrayList();
        params.add(new NameValuePair("game_id", this.gameId));
        params.add(new NameValuePair("on", on ? "1" : "0"));
        params.add(new NameValuePair("reason", String.valueOf(reason)));
        SdkHostImpl.getInstance().doStat("mtt_h5game_sandbox", params, false);
    }
}
