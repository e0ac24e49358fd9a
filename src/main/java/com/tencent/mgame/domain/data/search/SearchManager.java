/*
 * Turns search keywords into searchApp requests and caches the returned app lists per keyword.
 * scheduleSearch queues a keyword on a SearchHandler bound to the main looper, and the handler
 * calls sendSearchRequest, which answers from the cache or hands a UniPacket to RequestDispatcher.
 * Responses come back through onResponse, which posts a cache message and then an update message
 * to that handler. Until start is called the dispatcher has no connections, so requests get no
 * answer.
 */
package com.tencent.mgame.domain.data.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qq.jce.wup.ObjectCreateException;
import com.qq.jce.wup.UniPacket;
import com.tencent.mgame.MTT.QBOpenWebSearchAppReq;
import com.tencent.mgame.MTT.QBOpenWebSearchAppRsp;
import com.tencent.mgame.domain.data.PresenterHost;
import com.tencent.mgame.domain.data.search.net.RequestDispatcher;
import com.tencent.mgame.domain.data.search.net.ResponseListener;

import java.util.HashMap;
import java.util.List;

public class SearchManager extends PresenterHost implements ResponseListener {

    private static SearchManager instance;
    private RequestDispatcher dispatcher;
    private Handler handler2;
    String lastKeyword;
    HashMap resultCache;

    private SearchManager() {
        this.resultCache = new HashMap();
        this.dispatcher = new RequestDispatcher();
        this.dispatcher.setListener(this);
        this.handler2 = new SearchHandler(this, Looper.getMainLooper());
    }

    /**
     * Lazily creates the one shared instance; the method is synchronized so two threads cannot
     * each build one.
     */
    public static synchronized SearchManager getInstance(){
        if(instance == null){
            instance = new SearchManager();
        }
        return instance;
    }

    private void sendResultMessage(String key) {
        Message message = this.handler2.obtainMessage();
        message.what = 3;
        message.obj = key;
        this.handler2.sendMessage(message);
    }

    /**
     * An empty key or a key already in resultCache skips the network and goes straight to a type-3
     * update, so repeat searches are served from the cache.
     */
    final void sendSearchRequest(String key) {
        if (TextUtils.isEmpty(key)) {
            sendResultMessage(key);
            return;
        }
        if (((List) this.resultCache.get(key)) != null) {
            sendResultMessage(key);
            return;
        }
        QBOpenWebSearchAppReq searchReq = new QBOpenWebSearchAppReq();
        searchReq.appId = key;
        searchReq.keyword = "ADR";
        UniPacket request = new UniPacket();
        request.setEncodeName("UTF-8");
        request.setServantName("qbopenwebserver");
        request.setFuncName("searchApp");
        request.setStructPackage("com.tencent.mgame.MTT");
        request.put("stReq", searchReq);
        if (this.dispatcher != null) {
            this.dispatcher.dispatch(request);
        }
    }

    public List getCachedResult(String keyword) {
        return (List) this.resultCache.get(keyword);
    }

    @Override
    public void onResponse(UniPacket response) {
        // Null responses are ignored here; RequestDispatcher sends one whenever the socket path
        // did not take a request.
        if (response != null) {
            // The entry under the empty name carries the call's return code, and only 0 goes on to
            // read the stRsp struct.
            Integer result = (Integer) response.get("");
            if (result != null && result.intValue() == 0) {
                QBOpenWebSearchAppRsp rsp = null;
                try {
                    rsp = (QBOpenWebSearchAppRsp) response.get("stRsp");
                } catch (ObjectCreateException e) {
                }
                if (rsp != null && rsp.resultCode == 0) {
                    String searchKey = rsp.searchKey;
                    // Both messages go to the same handler queue in order, so the type-4 cache
                    // write is done before the type-3 update is handled.
                    Message message = this.handler2.obtainMessage();
                    message.what = 4;
                    message.obj = rsp;
                    this.handler2.sendMessage(message);
                    sendResultMessage(searchKey);
                }
            }
        }
    }

    /**
     * Debounces keywords: type 1 is normal, type 2 immediate. If a message of that type is still
     * queued it is removed and the new one is delayed 300 ms; for example "a" then "ab" before "a"
     * is handled leaves only "ab", sent 300 ms later. Otherwise the key is queued with no delay.
     */
    public void scheduleSearch(String key, boolean immediate) {
        Message message = this.handler2.obtainMessage();
        message.what = !immediate ? 1 : 2;
        message.obj = key.toString().trim();
        if (this.handler2.hasMessages(message.what)) {
            this.handler2.removeMessages(message.what);
            this.handler2.sendMessageDelayed(message, 300L);
            return;
        }
        this.handler2.sendMessage(message);
    }

    public void start() {
        this.dispatcher.start();
    }

    public void stop() {
        this.dispatcher.stop();
    }
}
