package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBOpenWebUserAppsRequest extends h {


    public QBOpenWebUserAppsRequest()
    {
        appId = "";
        userId = "";
        count = 0;
    }

    /**
     * Same fields and numbers as QBOpenWebPopularAppsRequest. count's current value is passed in
     * with number 2.
     */
    public void a(e e1)
    {
        appId = e1.a(0, true);
        userId = e1.a(1, true);
        count = e1.a(count, 2, true);
    }

    public void a(g g1)
    {
        g1.a(appId, 0);
        g1.a(userId, 1);
        g1.a(count, 2);
    }

    public String appId;
    public String userId;
    public int count;
}
