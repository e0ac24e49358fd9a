package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenWebLatestAppInfo extends JceStruct {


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

    public void readFrom(JceInputStream e1)
    {
        appId = e1.readString(0, true);
        usageCount = e1.read(usageCount, 1, true);
    }

    public void writeTo(JceOutputStream g1)
    {
        g1.write(appId, 0);
        g1.write(usageCount, 1);
    }

    public String appId;
    public int usageCount;
}
