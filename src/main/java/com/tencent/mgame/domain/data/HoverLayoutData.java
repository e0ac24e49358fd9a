package com.tencent.mgame.domain.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.mgame.MTT.QBGActivityInfo;
import com.tencent.mgame.MTT.QBGActivityInfoReq;
import com.tencent.mgame.MTT.QBGActivityInfoRsp;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.model.ActivityBanner;
import com.tencent.mtt.game.base.wup.WupModels;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data of the home screen's hover banner: the activities from the activity-info call, whether the
 * user closed the banner, and where it was dragged to. Closing and position are kept in
 * preferences, so a closed banner stays closed until the server sends another first activity.
 */
public class HoverLayoutData extends PresenterHost implements WupCallback {

    private static final String PREFS_NAME = "home_activity_hover";
    private static final String KEY_CLOSED_ID = "closed_id";
    private static final String KEY_X = "x";
    private static final String KEY_Y = "y";

    private static HoverLayoutData instance;

    private final List<ActivityBanner> banners = Collections.synchronizedList(new ArrayList<ActivityBanner>());

    private HoverLayoutData() {
    }

    public static synchronized HoverLayoutData getInstance() {
        if (instance == null) {
            instance = new HoverLayoutData();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MgameApplication.sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Asks the server for the current activities; nothing is sent without a qbid.
     */
    public void loadBanners() {
        String qbid = AccountManager.getInstance(MgameApplication.sContext).getQbid();
        if (TextUtils.isEmpty(qbid)) {
            return;
        }
        QBGActivityInfoReq req = new QBGActivityInfoReq();
        req.appId = "ADR";
        req.openId = qbid;
        WupModels.send("getActivityInfo", req, this);
    }

    @Override
    public void onRequestFailed(WUPRequestBase request) {
    }

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase response) {
        QBGActivityInfoRsp rsp = WupModels.read(response, QBGActivityInfoRsp.class);
        if (request == null || rsp == null) {
            return;
        }
        if (rsp.resultCode != 0) {
            return;
        }
        List<ActivityBanner> arrived = new ArrayList<ActivityBanner>();
        if (rsp.infos != null) {
            for (Object item : rsp.infos) {
                QBGActivityInfo info = (QBGActivityInfo) item;
                if (info == null || TextUtils.isEmpty(info.activityUrl)) {
                    continue;
                }
                ActivityBanner banner = new ActivityBanner();
                banner.id = info.activityId;
                banner.name = info.activityName;
                banner.url = info.activityUrl;
                // Type 1 opens a game (an mgame:// link), type 0 a web page.
                banner.type = info.activityType == 1 ? ActivityBanner.ActionType.MGAME : ActivityBanner.ActionType.URL;
                banner.imageUrl = info.extraInfo;
                arrived.add(banner);
            }
        }
        synchronized (banners) {
            banners.clear();
            banners.addAll(arrived);
        }
        refresh();
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    public List<ActivityBanner> getBanners() {
        return new ArrayList<ActivityBanner>(banners);
    }

    /**
     * True when the user closed the banner of the current first activity.
     */
    public boolean isClosed() {
        String firstId;
        synchronized (banners) {
            if (banners.isEmpty()) {
                return false;
            }
            firstId = banners.get(0).id;
        }
        String closedId = prefs().getString(KEY_CLOSED_ID, null);
        return closedId != null && closedId.equals(firstId);
    }

    /**
     * Remembers that the banner of the current first activity was closed and tells the presenters.
     */
    public void dismiss() {
        synchronized (banners) {
            if (!banners.isEmpty()) {
                prefs().edit().putString(KEY_CLOSED_ID, banners.get(0).id).apply();
            }
        }
        refresh();
    }

    public int getX(int defaultX) {
        return prefs().getInt(KEY_X, defaultX);
    }

    public int getY(int defaultY) {
        return prefs().getInt(KEY_Y, defaultY);
    }

    public void savePosition(int x, int y) {
        prefs().edit().putInt(KEY_X, x).putInt(KEY_Y, y).apply();
    }
}
