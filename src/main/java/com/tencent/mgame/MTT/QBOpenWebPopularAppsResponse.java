package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QBOpenWebPopularAppsResponse extends h {



    public QBOpenWebPopularAppsResponse()
    {
        resultCode = 0;
        message = "";
        // apps is null until a(e) or a caller sets it.
        apps = null;
    }

    public void a(e e1)
    {
        resultCode = e1.a(resultCode, 0, true);
        message = e1.a(1, true);
        apps = (ArrayList<QBOpenWebPopularAppInfo>)(ArrayList<QBOpenWebPopularAppInfo>)e1.a((Object)defaultList, 2, true);
    }

    public void a(g g1)
    {
        g1.a(resultCode, 0);
        g1.a(message, 1);
        g1.a(apps, 2);
    }

    static ArrayList<QBOpenWebPopularAppInfo> defaultList;
    public int resultCode;
    public String message;
    public ArrayList<QBOpenWebPopularAppInfo> apps;

    /**
     * Shared list holding one empty QBOpenWebPopularAppInfo. It is created once and passed with
     * number 2 whenever a(e) reads apps.
     */
    static 
    {
        defaultList = new ArrayList<QBOpenWebPopularAppInfo>();
        QBOpenWebPopularAppInfo qbopenwebpopularappinfo = new QBOpenWebPopularAppInfo();
        defaultList.add(qbopenwebpopularappinfo);
    }
}
