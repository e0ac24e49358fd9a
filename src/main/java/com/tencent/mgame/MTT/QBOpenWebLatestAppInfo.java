/*
 * Pairs an app id with an int usage count and moves them to and from a JCE stream with numbers 0
 * and 1; it is the element type of QBOpenWebUserAppsResponse's apps list.
 */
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
     * Sets the defaults first and then overwrites them, so appId takes s exactly as given, null
     * included.
     */
    public QBOpenWebLatestAppInfo(String s, int i)
    {
        appId = "";
        usageCount = 0;
        appId = s;
        usageCount = i;
    }

    public void readFrom(JceInputStream in)
    {
        appId = in.readString(0, true);
        usageCount = in.read(usageCount, 1, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(appId, 0);
        out.write(usageCount, 1);
    }

    public String appId;
    public int usageCount;
}
