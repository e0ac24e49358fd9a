/*
 * Describes one app with six fields and converts it to and from a JCE stream; the first three
 * strings are read with true, and QBOpenWebAppDescListRsp uses this type as the element of its
 * appDescs list.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenWebAppDesc extends JceStruct {


    public QBOpenWebAppDesc()
    {
        // The constructor sets appIcon and appDesc to empty strings, so writeTo includes numbers 3
        // and 5 unless readFrom or a caller later makes them null.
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
    public void readFrom(JceInputStream in)
    {
        appId = in.readString(0, true);
        appName = in.readString(1, true);
        appUrl = in.readString(2, true);
        appIcon = in.readString(3, false);
        appType = in.read(appType, 4, false);
        appDesc = in.readString(5, false);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(appId, 0);
        out.write(appName, 1);
        out.write(appUrl, 2);
        if(appIcon != null)
            out.write(appIcon, 3);
        out.write(appType, 4);
        if(appDesc != null)
            out.write(appDesc, 5);
    }

    public String appId;
    public String appName;
    public String appUrl;
    public String appIcon;
    public int appType;
    public String appDesc;
}
