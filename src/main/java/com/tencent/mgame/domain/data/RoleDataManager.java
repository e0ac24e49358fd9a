/*
 * Caches game roles per choice of app, platform, account channel and server, keyed by one joined
 * string. saveSelection marks the key as asked before sending, so repeated choices send one
 * request. A failed or refused answer unmarks the key so a later choice asks again, and a good
 * answer stores the role list and calls refresh. getRoles returns a copy, or null while nothing
 * has arrived. The static rolesReq builds the request that both this query and AmsSubmitRequest's
 * gift claim send.
 */
package com.tencent.mgame.domain.data;

import android.os.IBinder;

import com.tencent.mgame.MTT.QBGGameRole;
import com.tencent.mgame.MTT.QBGGameRoleInfo;
import com.tencent.mgame.MTT.QBGGameRolesReq;
import com.tencent.mgame.MTT.QBGGameRolesRsp;
import com.tencent.mgame.MTT.QBGGiftAccountInfo;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user's game roles on one platform, account channel and server, from the role call. A
 * choice of those three (saveSelection) asks for its roles once; getRoles answers from what
 * arrived.
 */
public class RoleDataManager extends PresenterHost {

    private static RoleDataManager instance;

    /**
     * Key to role list; a stored list is never changed afterwards, only replaced by a later put.
     */
    private final Map<String, List<AmsInfoItem>> roles = new HashMap<String, List<AmsInfoItem>>();
    /**
     * Keys with a request in flight or already answered; a key leaves only when its request fails.
     */
    private final Set<String> asked = new HashSet<String>();

    private RoleDataManager() {
    }

    public static synchronized RoleDataManager getInstance() {
        if (instance == null) {
            instance = new RoleDataManager();
        }
        return instance;
    }

    /**
     * For example, key("g1", "1", "2", "s3") gives "g1|1|2|s3"; a null part appears as the text
     * "null".
     */
    private static String key(String appId, String zone, String channel, String group) {
        return appId + "|" + zone + "|" + channel + "|" + group;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * The role query of the user's account for a choice; a gift claim sends the same with the
     * chosen role.
     */
    public static QBGGameRolesReq rolesReq(String appId, String zone, String channel, String group, String role) {
        AccountManager accounts = AccountManager.getInstance(MgameApplication.sContext);
        QBGGameRolesReq req = new QBGGameRolesReq();
        req.reqHead = new QBGGiftReqHead();
        // orEmpty keeps every string field of the request non-null; for the role query, role is
        // null, so roleId goes out as "".
        req.reqHead.appId = orEmpty(appId);
        req.reqHead.openId = orEmpty(accounts.getQbid());
        req.reqHead.platform = orEmpty(zone);
        req.reqHead.channelId = orEmpty(channel);
        req.gameRoleInfo = new QBGGameRoleInfo();
        req.gameRoleInfo.roleId = orEmpty(role);
        req.gameRoleInfo.roleServer = orEmpty(group);
        req.giftAccount = new QBGGiftAccountInfo();
        req.giftAccount.accountType = accounts.getLoginType();
        req.giftAccount.openId = orEmpty(accounts.getQbid());
        req.gameId = orEmpty(appId);
        return req;
    }

    /**
     * Asks for the roles of the choice, unless they were asked for already.
     */
    public void saveSelection(String appId, String zone, String channel, String group) {
        final String key = key(appId, zone, channel, group);
        synchronized (this) {
            // add returns false when the key is already there, so a repeated call while the
            // request is in flight or after it was answered sends nothing.
            if (!asked.add(key)) {
                return;
            }
        }
        QBGGameRolesReq req = rolesReq(appId, zone, channel, group, null);
        WupModels.send("getGameRoles", req, new WupCallback() {
            @Override
            public void onRequestFailed(WUPRequestBase request) {
                // Asked again on the next choice.
                synchronized (RoleDataManager.this) {
                    asked.remove(key);
                }
            }

            @Override
            public void onResponse(WUPRequestBase request, WUPResponseBase response) {
                QBGGameRolesRsp rsp = WupModels.read(response, QBGGameRolesRsp.class);
                // A reply without a head counts as success; only a present head with a non-zero
                // code, or an unreadable reply, is treated as a failure, which frees the key for a
                // retry.
                if (rsp == null || (rsp.rspHead != null && rsp.rspHead.resultCode != 0)) {
                    onRequestFailed(request);
                    return;
                }
                List<AmsInfoItem> arrived = new ArrayList<AmsInfoItem>();
                List list = rsp.roles;
                if (list != null) {
                    for (Object r : list) {
                        // Every entry is cast to QBGGameRole without a type check.
                        QBGGameRole role = (QBGGameRole) r;
                        arrived.add(new AmsInfoItem(role.roleId, role.roleName));
                    }
                }
                synchronized (RoleDataManager.this) {
                    // An empty list is stored when the server sends no roles, so getRoles then
                    // gives an empty list rather than null; this tells "no roles" apart from "not
                    // arrived yet".
                    roles.put(key, arrived);
                }
                refresh();
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
    }

    /**
     * The roles of the choice; null until they arrived.
     */
    public synchronized List<AmsInfoItem> getRoles(String appId, String zone, String channel, String group) {
        List<AmsInfoItem> list = roles.get(key(appId, zone, channel, group));
        return list == null ? null : new ArrayList<AmsInfoItem>(list);
    }
}
