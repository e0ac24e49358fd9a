/*
 * Wraps one app id string that readFrom takes with number 0 and true and writeTo puts back with
 * number 0; lists of it make up QBOpenWebPopularAppsResponse.apps.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenWebPopularAppInfo extends JceStruct {


    public QBOpenWebPopularAppInfo()
    {
        appId = "";
    }

    public void readFrom(JceInputStream in)
    {
        appId = in.readString(0, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(appId, 0);
    }

    public String appId;
}
