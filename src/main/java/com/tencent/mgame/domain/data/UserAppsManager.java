/*
 * Keeps the recently used app list for the signed-in account and pushes changes to attached
 * presenters through refresh. requestApps sends an encrypted getUserApps call to qbopenwebserver,
 * at most once per 10 seconds, with the account's qbid bound to the request. onResponse checks the
 * reply, and onAppsReceived accepts it only if the qbid still matches the current account; it then
 * sorts the list and replaces apps. Every outcome tells PreloadManager whether the primary data is
 * ready. saveHistory and loadHistory keep a copy in a cache file using the same response encoding,
 * and markRefreshNeeded defers a request until a presenter attaches.
 */
package com.tencent.mgame.domain.data;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.mgame.MTT.QBOpenWebLatestAppInfo;
import com.tencent.mgame.MTT.QBOpenWebUserAppsRequest;
import com.tencent.mgame.MTT.QBOpenWebUserAppsResponse;
import com.tencent.mgame.MTT.QbgModuleData;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.presenters.modules.ModulePresenterFactory;
import com.tencent.mgame.util.AppFileUtils;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class UserAppsManager extends PresenterHost implements UpdateListener, WupCallback {

    /**
     * Created lazily from the application context by getInstance, which is synchronized so only
     * one instance is built.
     */
    private static UserAppsManager instance;

    private Context context;

    /**
     * Time of the last request sent; 0 lifts the 10 second throttle. It is reset to 0 on every
     * response or failure so an immediate retry is not blocked.
     */
    private long lastRequestTime = 0L;

    /**
     * Public and mutable; getApps hands out this same object, so callers see it cleared and
     * refilled in place.
     */
    public List apps = new ArrayList();

    /**
     * qbid used by the previous request, compared in requestApps to spot an account switch.
     */
    private String lastQbid;

    /**
     * Set by markRefreshNeeded and cleared at the start of requestApps, even when the throttle
     * then skips the request.
     */
    private boolean refreshPending;

    private UserAppsManager(Context context) {
        this.context = context.getApplicationContext();
        // Registers with GameTabDataCache instance 2, so each of its updates refreshes the
        // presenters through onUpdate.
        GameTabDataCache.getInstance((byte) 2).addListener(this);
    }

    public static synchronized UserAppsManager getInstance() {
        if (instance == null) {
            instance = new UserAppsManager(MgameApplication.sContext);
        }
        return instance;
    }

    @Override
    public void onUpdate() {
        refresh();
    }

    /**
     * Every failure path ends here; only the not-ready signal to PreloadManager is sent, and
     * errCode and errMsg go no further.
     */
    public void onRequestFailed(int errCode, String errMsg) {
        PreloadManager.getInstance(MgameApplication.sContext).onPrimaryReady(false);
    }

    @Override
    public synchronized void attachPresenter(Presenter presenter) {
        super.attachPresenter(presenter);
        // A presenter attaching while a refresh is pending starts the deferred request.
        refreshIfNeeded();
    }

    @Override
    public void onRequestFailed(WUPRequestBase request){
        lastRequestTime = 0L;
        if (request == null){
            onRequestFailed(-4, "request is null");
        }else{
            onRequestFailed(request.getErrorCode(), request.getErrorMessage());
        }
    }

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase wupResponse) {
        lastRequestTime = 0L;
        if(null == request ||null == wupResponse) {
            onRequestFailed(-1, "response is empty");
            return ;
        }

        // The reply body is read under "stRsp". Local error codes: -1 null request or response, -2
        // wrong body type, -3 missing bound qbid; the server's own non-zero resultCode is passed
        // on as is.
        Object rsp = wupResponse.get("stRsp");
        if (rsp != null && rsp instanceof QBOpenWebUserAppsResponse) {
            QBOpenWebUserAppsResponse response = (QBOpenWebUserAppsResponse) rsp;
            if (response.resultCode != 0) {
                onRequestFailed(response.resultCode, response.message);
                return;
            }

            // The bind object is the qbid that requestApps attached; it is checked against the
            // current account so that a reply for an earlier account is dropped.
            Object tag = request.getBindObject();
            if (tag == null || !(tag instanceof String)) {
                onRequestFailed(-3, "qbid in request is empty");
                return;
            }

            onAppsReceived(tag.toString(), response.apps);
            return;
        }
        onRequestFailed(-2, "data type doesn't match");
    }

    protected void onAppsReceived(String waitId, ArrayList info) {
        //verify qbid
        AccountInfo account = AccountManager.getInstance(context).getCurrentAccount();
        if (account == null || TextUtils.isEmpty(account.qbid)) {
            onRequestFailed(-5, "qbid is empty at data arrival");
        } else {
            // For example, if the user switched accounts between the request and the reply, the
            // ids differ and the list is left unchanged with code -6.
            if(!account.qbid.equals(waitId)) {
                onRequestFailed(-6, "qbid doesn't match at data arrival");
            } else {
                //get data and update
                ArrayList latest = new ArrayList<LatestAppInfo>();
                if (info != null) {
                    Iterator it = info.iterator();
                    while(it.hasNext()) {
                        QBOpenWebLatestAppInfo item = (QBOpenWebLatestAppInfo) it.next();
                        if (item == null) {
                            continue;
                        }
                        LatestAppInfo appInfo = new LatestAppInfo();
                        appInfo.appId = item.appId;
                        // The server's usageCount is stored as openTime, so the descending sort
                        // puts the most used apps first.
                        appInfo.openTime = item.usageCount;
                        latest.add(appInfo);
                    }
                }
                Collections.sort(latest);
                // Clear then addAll keeps the same list object that getApps has already handed
                // out.
                apps.clear();
                apps.addAll(latest);
                refresh();
                PreloadManager.getInstance(MgameApplication.sContext).onPrimaryReady(true);
            }
        }

    }

    /**
     * A null or empty list returns early, leaving any earlier history file in place.
     */
    public void saveHistory(List latest) {
        if (latest == null || latest.isEmpty()) {
            return;
        }

        ArrayList toSave = new ArrayList();
        for (LatestAppInfo item : (List<LatestAppInfo>) latest) {
            toSave.add(new QBOpenWebLatestAppInfo(item.appId, item.openTime));
        }
        // Wrapped as a response with result 0, so loadHistory can decode it with the same type.
        QBOpenWebUserAppsResponse response = new QBOpenWebUserAppsResponse(0, "", toSave);
        byte[] data = response.toByteArray("UTF-8");
        File file = new File(AppFileUtils.getDataCacheDir(), "mgame_data_history");
        AppFileUtils.writeBytes(file, data);
    }

    public IBinder asBinder() {
        return null;
    }

    /**
     * A null argument is ignored and the current list is kept.
     */
    public void replaceApps(List replace) {
        if (replace != null) {
            apps.clear();
            apps.addAll(replace);
        }
    }

    public List getApps() {
        return apps;
    }

    /**
     * The app ids of the current list, in its order (most used first).
     */
    public List getAppIds() {
        List ids = new ArrayList();
        // Iterates over a copy of apps rather than the live list. Each element is cast to
        // LatestAppInfo, so anything else added through replaceApps throws here.
        for (Object app : new ArrayList(apps)) {
            ids.add(((LatestAppInfo) app).appId);
        }
        return ids;
    }

    public List getFallbackApps() {
        return null;
    }

    public void requestApps() {
        refreshPending = false;
        // skip if a request was sent within the last 10 seconds
        long elapsed = System.currentTimeMillis() - lastRequestTime;
        if (elapsed >= 10000L) {
            AccountInfo account = AccountManager.getInstance(context).getCurrentAccount();

            // With no account or an empty qbid, the list is emptied and presenters are refreshed,
            // and no request is sent.
            if (account == null || TextUtils.isEmpty(account.qbid)) {
                apps.clear();
                refresh();
                return;
            }

            //request to server
            // Another account's apps are cleared at once instead of showing until the reply.
            if (!TextUtils.isEmpty(lastQbid) && !lastQbid.equals(account.qbid)) {
                // Clears the previous account's apps at once instead of leaving them on screen
                // until the reply arrives.
                apps.clear();
                refresh();
            }
            lastQbid = account.qbid;

            QBOpenWebUserAppsRequest qbOpenWebUserAppsRequest = new QBOpenWebUserAppsRequest();
            // Asks for up to 10 apps for this user, with the fixed "ADR" value as the request's
            // appId.
            qbOpenWebUserAppsRequest.count = 10;
            String qbid = qbOpenWebUserAppsRequest.userId = account.qbid;
            qbOpenWebUserAppsRequest.appId = "ADR";

            WUPRequestBase wupReq = new WUPRequestBase();
            wupReq.setClassLoader(getClass().getClassLoader());
            wupReq.setServerName("qbopenwebserver");
            wupReq.setFuncName("getUserApps");
            wupReq.put("stReq", qbOpenWebUserAppsRequest);
            wupReq.setCallback(this);
            // The qbid travels with the request and comes back to onResponse through
            // getBindObject.
            wupReq.setBindObject((Object) qbid);
            wupReq.setNeedEncrypt(true);
            // Stamped before sending so that a second call within 10 seconds is suppressed while
            // this one is in flight.
            lastRequestTime = System.currentTimeMillis();
            com.tencent.x5gamesdk.common.wup.WupClient.send(wupReq);
        }
    }

    /**
     * Returns an empty list on any read or parse failure, including a missing file.
     */
    public List loadHistory() {
        List local = Collections.synchronizedList(new ArrayList<LatestAppInfo>());
        final File file = new File(AppFileUtils.getDataCacheDir(), "mgame_data_history");
        InputStream is = null;
        try {
            is = AppFileUtils.openForReading(file);
            // The buffer is sized from the file length, so content longer than that makes put
            // throw, and the catch then returns whatever has been collected.
            final ByteBuffer buffer = ByteBuffer.allocate((int) file.length());
            int count;
            byte[] bufferread;
            bufferread = new byte[128];
            while ((count = is.read(bufferread)) > 0) {
                buffer.put(bufferread, 0, count);
            }
            // Flip sets the limit to the bytes written and rewinds, so the decoder reads from the
            // start.
            buffer.flip();
            com.qq.taf.jce.JceInputStream jceInput = new com.qq.taf.jce.JceInputStream(buffer);
            jceInput.setServerEncoding("UTF-8");
            QBOpenWebUserAppsResponse jce = new QBOpenWebUserAppsResponse();
            jce.readFrom(jceInput);
            if (jce.apps != null) {
                // Unlike onAppsReceived, items are neither null-checked nor sorted; they come back
                // in their stored order.
                for (QBOpenWebLatestAppInfo item : (ArrayList<QBOpenWebLatestAppInfo>) jce.apps) {
                    LatestAppInfo appInfo = new LatestAppInfo();
                    appInfo.appId = item.appId;
                    appInfo.openTime = item.usageCount;
                    local.add(appInfo);
                }
            }
        } catch (Exception e) {
            //ignored
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    //ignored
                }
            }
        }

        return local;
    }

    public String getShareTitle() {
        QbgModuleData data = GameTabDataCache.getInstance((byte) 2).getModule(ModulePresenterFactory.toLayoutType(2));
        // Uses the header title of the cached module for layout type 2, and falls back to the
        // built-in string when that module is absent.
        return data != null ? data.header.title : "我在玩";
    }

    public void markRefreshNeeded() {
        refreshPending = true;
    }

    /**
     * Sends a request only when markRefreshNeeded was called since the last requestApps.
     */
    public void refreshIfNeeded() {
        if (refreshPending) {
            requestApps();
        }
    }
}
