package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QBOpenToastMsgInfo extends h {



    public QBOpenToastMsgInfo()
    {
        appId = "";
        toastType = 0;
        extras = null;
        title = "";
        content = "";
        iconUrl = "";
        duration = 0;
        priority = 0;
        actionUrl = "";
    }

    /**
     * Each field is taken with its own number, 0 to 8. a(g) below must keep the same number for
     * each field.
     */
    public void a(e e1)
    {
        appId = e1.a(0, true);
        toastType = e1.a(toastType, 1, true);
        // defaultList is static and shared by every instance. It holds a single empty string.
        extras = (ArrayList<String>)(ArrayList<String>)e1.a((Object)defaultList, 2, true);
        title = e1.a(3, true);
        content = e1.a(4, true);
        iconUrl = e1.a(5, true);
        duration = e1.a(duration, 6, true);
        priority = e1.a(priority, 7, true);
        actionUrl = e1.a(8, true);
    }

    /**
     * Writes all nine fields with no null checks, unlike the classes that skip null optional
     * fields.
     */
    public void a(g g1)
    {
        g1.a(appId, 0);
        g1.a(toastType, 1);
        g1.a(extras, 2);
        g1.a(title, 3);
        g1.a(content, 4);
        g1.a(iconUrl, 5);
        g1.a(duration, 6);
        g1.a(priority, 7);
        g1.a(actionUrl, 8);
    }

    static int defaultInt;
    static ArrayList<String> defaultList;
    static int defaultLevel;
    static int defaultDuration;
    public String appId;
    public int toastType;
    public ArrayList<String> extras;
    public String title;
    public String content;
    public String iconUrl;
    public int duration;
    public int priority;
    public String actionUrl;

    static 
    {
        defaultInt = 0;
        defaultList = new ArrayList<String>();
        defaultList.add("");
        defaultLevel = 0;
        defaultDuration = 0;
    }
}
