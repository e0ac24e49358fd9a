package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenWebAppDesc extends JceStruct {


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
     * Fields 3 to 5 are read with false. Of those, writeTo skips appIcon and appDesc when null but
     * always writes appType.
     */
    public void readFrom(JceInputStream e1)
    {
        appId = e1.readString(0, true);
        appName = e1.readString(1, true);
        appUrl = e1.readString(2, true);
        appIcon = e1.readString(3, false);
        appType = e1.read(appType, 4, false);
        appDesc = e1.readString(5, false);
    }

    public void writeTo(JceOutputStream g1)
    {
        g1.write(appId, 0);
        g1.write(appName, 1);
        g1.write(appUrl, 2);
        if(appIcon != null)
            g1.write(appIcon, 3);
        g1.write(appType, 4);
        if(appDesc != null)
            g1.write(appDesc, 5);
    }

    public String appId;
    public String appName;
    public String appUrl;
    public String appIcon;
    public int appType;
    public String appDesc;
}
