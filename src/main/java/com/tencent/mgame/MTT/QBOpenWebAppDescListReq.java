package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QBOpenWebAppDescListReq extends h {



    /**
     * appIds starts null and stays null until a(e) runs or a caller assigns it.
     */
    public QBOpenWebAppDescListReq()
    {
        appIds = null;
        requestKey = "";
    }

    public void a(e e1)
    {
        appIds = (ArrayList<String>)(ArrayList<String>)e1.a((Object)defaultList, 0, true);
        requestKey = e1.a(1, true);
    }

    public void a(g g1)
    {
        g1.a(appIds, 0);
        g1.a(requestKey, 1);
    }

    static ArrayList<String> defaultList;
    public ArrayList<String> appIds;
    public String requestKey;

    /**
     * A one-element list shared by all instances and passed in a(e).
     */
    static 
    {
        defaultList = new ArrayList<String>();
        defaultList.add("");
    }
}
