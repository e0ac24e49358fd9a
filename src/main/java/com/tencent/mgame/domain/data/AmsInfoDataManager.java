/*
 * Keeps the game areas of each appId in a singleton cache that only refresh(appId) fills. A
 * successful answer replaces that app's whole list and then calls the inherited no-argument
 * refresh(). The getters copy the list under the instance lock and build their items from the
 * copy, so the answer callback and the readers never touch the map at the same time.
 */
package com.tencent.mgame.domain.data;

import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.mgame.MTT.QBGGameArea;
import com.tencent.mgame.MTT.QBGGameAreaChannelInfo;
import com.tencent.mgame.MTT.QBGGameAreaServerInfo;
import com.tencent.mgame.MTT.QBGGetGameAreaReq;
import com.tencent.mgame.MTT.QBGGetGameAreaRsp;
import com.tencent.mgame.MTT.QBGGiftReqHead;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.model.AmsInfoItem;
import com.tencent.mtt.game.base.wup.WupModels;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game areas of each game, from the game-area call: platforms (areas), in each the account
 * channels, in each channel the servers. The lists come back empty until a game's areas arrived.
 */
public class AmsInfoDataManager extends PresenterHost {

    private static AmsInfoDataManager instance;

    /**
     * Keyed by appId; holds only QBGGameArea entries; read and written under the instance lock.
     */
    private final Map<String, List<QBGGameArea>> areas = new HashMap<String, List<QBGGameArea>>();

    private AmsInfoDataManager() {
    }

    public static synchronized AmsInfoDataManager getInstance() {
        if (instance == null) {
            instance = new AmsInfoDataManager();
        }
        return instance;
    }

    /** The platform's name: 0 iOS, 1 Android; another id is shown as it is. */
    static String zoneName(String id) {
        if ("0".equals(id)) {
            return "iOS";
        } else if ("1".equals(id)) {
            return "安卓";
        }
        return id;
    }

    /** The account channel's name: 1 QQ, 2 WeChat; another id is shown as it is. */
    static String channelName(String id) {
        if ("1".equals(id)) {
            return "QQ";
        } else if ("2".equals(id)) {
            return "微信";
        }
        return id;
    }

    /**
     * Asks for the game's areas.
     */
    public void refresh(final String appId) {
        // A null or empty appId sends nothing and leaves the cache as it is.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        QBGGetGameAreaReq req = new QBGGetGameAreaReq();
        req.reqHead = new QBGGiftReqHead();
        req.reqHead.appId = appId;
        String qbid = AccountManager.getInstance(MgameApplication.sContext).getQbid();
        // A missing qbid is sent as an empty string rather than null.
        req.reqHead.openId = qbid == null ? "" : qbid;
        req.reqHead.platform = "ADR";
        req.areaIds = new ArrayList();
        WupModels.send("getGameArea", req, new WupCallback() {
            // A failed call keeps any list already cached for this app.
            @Override
            public void onRequestFailed(WUPRequestBase request) {
            }

            @Override
            public void onResponse(WUPRequestBase request, WUPResponseBase response) {
                QBGGetGameAreaRsp rsp = WupModels.read(response, QBGGetGameAreaRsp.class);
                if (rsp == null) {
                    return;
                }
                // A nonzero resultCode is ignored like a failure; a reply without a head is
                // accepted.
                if (rsp.rspHead != null && rsp.rspHead.resultCode != 0) {
                    return;
                }
                List<QBGGameArea> arrived = new ArrayList<QBGGameArea>();
                if (rsp.areas != null) {
                    // Entries of any other type are dropped.
                    for (Object area : rsp.areas) {
                        if (area instanceof QBGGameArea) {
                            arrived.add((QBGGameArea) area);
                        }
                    }
                }
                // The put replaces the old list, so a successful reply with no areas empties this
                // app's lists.
                synchronized (AmsInfoDataManager.this) {
                    areas.put(appId, arrived);
                }
                // Called outside the lock, after the new list is stored.
                AmsInfoDataManager.this.refresh();
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
    }

    private synchronized List<QBGGameArea> areasOf(String appId) {
        List<QBGGameArea> list = areas.get(appId);
        // An unknown appId gives an empty list; the copy lets callers loop without holding the
        // lock.
        return list == null ? new ArrayList<QBGGameArea>() : new ArrayList<QBGGameArea>(list);
    }

    public List<AmsInfoItem> getZones(String appId) {
        List<AmsInfoItem> zones = new ArrayList<AmsInfoItem>();
        for (QBGGameArea area : areasOf(appId)) {
            // An area with id "1" gives the item ("1", "安卓"); id "5" gives ("5", "5").
            zones.add(new AmsInfoItem(area.areaId, zoneName(area.areaId)));
        }
        return zones;
    }

    /**
     * The account channels of all the game's platforms, each once.
     */
    public List<AmsInfoItem> getChannels(String appId) {
        List<AmsInfoItem> channels = new ArrayList<AmsInfoItem>();
        List<String> seen = new ArrayList<String>();
        for (QBGGameArea area : areasOf(appId)) {
            if (area.channels == null) {
                continue;
            }
            for (Object c : area.channels) {
                // The id is turned into a string so it matches channelName and the channelId
                // argument of getGroups.
                String id = String.valueOf(((QBGGameAreaChannelInfo) c).channelId);
                // Keeps the first-seen order: areas with channels 1,2 and 2 give "1" then "2".
                if (!seen.contains(id)) {
                    seen.add(id);
                    channels.add(new AmsInfoItem(id, channelName(id)));
                }
            }
        }
        return channels;
    }

    /**
     * The servers of one platform and account channel.
     */
    public List<AmsInfoItem> getGroups(String appId, String zoneId, String channelId) {
        List<AmsInfoItem> groups = new ArrayList<AmsInfoItem>();
        for (QBGGameArea area : areasOf(appId)) {
            // TextUtils.equals also matches when both ids are null.
            if (!TextUtils.equals(area.areaId, zoneId) || area.channels == null) {
                continue;
            }
            for (Object c : area.channels) {
                QBGGameAreaChannelInfo channel = (QBGGameAreaChannelInfo) c;
                // channelId must be the string form of the number, for example "2".
                if (!String.valueOf(channel.channelId).equals(channelId) || channel.servers == null) {
                    continue;
                }
                for (Object s : channel.servers) {
                    QBGGameAreaServerInfo server = (QBGGameAreaServerInfo) s;
                    // When several areas share zoneId, their servers are all added, in area order.
                    groups.add(new AmsInfoItem(server.serverId, server.serverName));
                }
            }
        }
        return groups;
    }
}
