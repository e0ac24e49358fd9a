package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBOpenWebPopularAppsRequest extends h {


    public QBOpenWebPopularAppsRequest()
    {
        appId = "";
        userId = "";
        count = 0;
    }

    /**
     * Numbers 0, 1 and 2 here must match those in a(g), field for field.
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
