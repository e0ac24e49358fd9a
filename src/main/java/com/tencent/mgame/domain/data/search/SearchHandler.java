/*
 * Runs SearchManager's search steps on the looper it is given, chosen by msg.what: 1 searches, 2
 * first records the key as lastKeyword, 3 posts an update for a key, and 4 caches a response's app
 * list under its search key.
 */
package com.tencent.mgame.domain.data.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mgame.MTT.QBOpenWebSearchAppRsp;

import java.util.ArrayList;

class SearchHandler extends Handler {
    final SearchManager manager;

    SearchHandler(SearchManager sender, Looper looper) {
        super(looper);
        this.manager = sender;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.manager.sendSearchRequest(msg.obj.toString());
        } else if (msg.what == 2) {
            this.manager.lastKeyword = msg.obj.toString();
            this.manager.sendSearchRequest(msg.obj.toString());
        } else if (msg.what == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("key", (String) msg.obj);
            // Only a non-null key equal to lastKeyword is flagged final, and lastKeyword is then
            // cleared, so a repeat result for that key is not final again.
            if (!(msg.obj == null || !TextUtils.equals((String) msg.obj, this.manager.lastKeyword))) {
                bundle.putBoolean("isFinal", true);
                this.manager.lastKeyword = null;
            }
            this.manager.postUpdate(0, bundle);
        } else if (msg.what == 4) {
            QBOpenWebSearchAppRsp rsp = (QBOpenWebSearchAppRsp) msg.obj;
            ArrayList<?> result = rsp.apps;
            String searchKey = rsp.searchKey;
            this.manager.resultCache.put(searchKey, result);
        }
    }
}
