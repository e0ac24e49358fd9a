package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBOpenWebGameActionReq extends h
{

    public QBOpenWebGameActionReq()
    {
        appId = "";
        gameId = "";
        userId = "";
        actionParam = "";
        actionType = 0;
        extra = "";
    }

    public void a(e e)
    {
        appId = e.a(0, true);
        gameId = e.a(1, true);
        userId = e.a(2, true);
        actionParam = e.a(3, true);
        // actionType's current value, 0 after construction, is passed in along with number 4.
        actionType = e.a(actionType, 4, true);
        // extra is the only field read with false, and the only one a(g) leaves out when null.
        extra = e.a(5, false);
    }

    public void a(g g1)
    {
        g1.a(appId, 0);
        g1.a(gameId, 1);
        g1.a(userId, 2);
        g1.a(actionParam, 3);
        g1.a(actionType, 4);
        if(extra != null)
            g1.a(extra, 5);
    }

    static int defaultInt;
    public String appId;
    public String gameId;
    public String userId;
    public String actionParam;
    public int actionType;
    public String extra;

    static 
    {
        defaultInt = 0;
    }
}
