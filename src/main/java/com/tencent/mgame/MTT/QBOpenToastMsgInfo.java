package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBOpenToastMsgInfo extends JceStruct {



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
     * Each field is taken with its own number, 0 to 8. writeTo below must keep the same number for
     * each field.
     */
    public void readFrom(JceInputStream e1)
    {
        appId = e1.readString(0, true);
        toastType = e1.read(toastType, 1, true);
        // defaultList is static and shared by every instance. It holds a single empty string.
        extras = (ArrayList<String>)(ArrayList<String>)e1.read((Object)defaultList, 2, true);
        title = e1.readString(3, true);
        content = e1.readString(4, true);
        iconUrl = e1.readString(5, true);
        duration = e1.read(duration, 6, true);
        priority = e1.read(priority, 7, true);
        actionUrl = e1.readString(8, true);
    }

    /**
     * Writes all nine fields with no null checks, unlike the classes that skip null optional
     * fields.
     */
    public void writeTo(JceOutputStream g1)
    {
        g1.write(appId, 0);
        g1.write(toastType, 1);
        g1.write(extras, 2);
        g1.write(title, 3);
        g1.write(content, 4);
        g1.write(iconUrl, 5);
        g1.write(duration, 6);
        g1.write(priority, 7);
        g1.write(actionUrl, 8);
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
