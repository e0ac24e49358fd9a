package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBOpenWebAppDesc extends h {


    public QBOpenWebAppDesc()
    {
        appId = "";
        appName = "";
        appUrl = "";
        appIcon = "";
        appType = 0;
        appDesc = "";
    }

    /**
     * Fields 3 to 5 are read with false. Of those, a(g) skips appIcon and appDesc when null but
     * always writes appType.
     */
    public void a(e e1)
    {
        appId = e1.a(0, true);
        appName = e1.a(1, true);
        appUrl = e1.a(2, true);
        appIcon = e1.a(3, false);
        appType = e1.a(appType, 4, false);
        appDesc = e1.a(5, false);
    }

    public void a(g g1)
    {
        g1.a(appId, 0);
        g1.a(appName, 1);
        g1.a(appUrl, 2);
        if(appIcon != null)
            g1.a(appIcon, 3);
        g1.a(appType, 4);
        if(appDesc != null)
            g1.a(appDesc, 5);
    }

    public String appId;
    public String appName;
    public String appUrl;
    public String appIcon;
    public int appType;
    public String appDesc;
}
