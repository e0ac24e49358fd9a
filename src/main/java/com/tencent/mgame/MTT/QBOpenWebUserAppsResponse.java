package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QBOpenWebUserAppsResponse extends h {



    public QBOpenWebUserAppsResponse()
    {
        resultCode = 0;
        message = "";
        apps = null;
    }

    /**
     * Stores arraylist by reference, not as a copy, so later changes by the caller show through
     * apps. A null list is kept as null.
     */
    public QBOpenWebUserAppsResponse(int i, String s, ArrayList<QBOpenWebLatestAppInfo> arraylist)
    {
        resultCode = 0;
        message = "";
        apps = null;
        resultCode = i;
        message = s;
        apps = arraylist;
    }

    public void a(e e1)
    {
        resultCode = e1.a(resultCode, 0, true);
        message = e1.a(1, true);
        apps = (ArrayList<QBOpenWebLatestAppInfo>)(ArrayList<QBOpenWebLatestAppInfo>)e1.a((Object)defaultList, 2, true);
    }

    public void a(g g1)
    {
        g1.a(resultCode, 0);
        g1.a(message, 1);
        g1.a(apps, 2);
    }

    static ArrayList<QBOpenWebLatestAppInfo> defaultList;
    public int resultCode;
    public String message;
    public ArrayList<QBOpenWebLatestAppInfo> apps;

    /**
     * One default QBOpenWebLatestAppInfo, built by its no-argument constructor, fills the shared
     * list.
     */
    static 
    {
        defaultList = new ArrayList<QBOpenWebLatestAppInfo>();
        QBOpenWebLatestAppInfo qbopenweblatestappinfo = new QBOpenWebLatestAppInfo();
        defaultList.add(qbopenweblatestappinfo);
    }
}
