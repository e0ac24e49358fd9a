package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBOpenWebLatestAppInfo extends h {


    public QBOpenWebLatestAppInfo()
    {
        appId = "";
        usageCount = 0;
    }

    /**
     * Sets the defaults, then overwrites both. s is stored as given, including null.
     */
    public QBOpenWebLatestAppInfo(String s, int i)
    {
        appId = "";
        usageCount = 0;
        appId = s;
        usageCount = i;
    }

    public void a(e e1)
    {
        appId = e1.a(0, true);
        usageCount = e1.a(usageCount, 1, true);
    }

    public void a(g g1)
    {
        g1.a(appId, 0);
        g1.a(usageCount, 1);
    }

    public String appId;
    public int usageCount;
}
