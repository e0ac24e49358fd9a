package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QBOpenWebSearchAppRsp extends h
{

    public QBOpenWebSearchAppRsp()
    {
        resultCode = 0;
        message = "";
        searchKey = "";
        apps = null;
    }

    public void a(e e)
    {
        resultCode = e.a(resultCode, 0, true);
        message = e.a(1, true);
        searchKey = e.a(2, true);
        // searchKey takes number 2, so the app list sits at 3 here, unlike the sibling responses
        // that use 2 for their list.
        apps = (ArrayList<QBOpenWebSearchAppInfo>)(ArrayList<QBOpenWebSearchAppInfo>)e.a((Object)defaultList, 3, true);
    }

    public void a(g g1)
    {
        g1.a(resultCode, 0);
        g1.a(message, 1);
        g1.a(searchKey, 2);
        g1.a(apps, 3);
    }

    static ArrayList<QBOpenWebSearchAppInfo> defaultList;
    public int resultCode;
    public String message;
    public String searchKey;
    public ArrayList<QBOpenWebSearchAppInfo> apps;

    /**
     * The one-element default list is shared by every instance.
     */
    static 
    {
        defaultList = new ArrayList<QBOpenWebSearchAppInfo>();
        QBOpenWebSearchAppInfo qbopenwebsearchappinfo = new QBOpenWebSearchAppInfo();
        defaultList.add(qbopenwebsearchappinfo);
    }
}
