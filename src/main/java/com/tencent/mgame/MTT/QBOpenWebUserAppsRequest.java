/*
 * Holds an app id, a user id and an int count, read with true and written with numbers 0, 1 and 2;
 * it has the same layout as QBOpenWebPopularAppsRequest.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenWebUserAppsRequest extends JceStruct {


    public QBOpenWebUserAppsRequest()
    {
        appId = "";
        userId = "";
        count = 0;
    }

    public void readFrom(JceInputStream in)
    {
        appId = in.readString(0, true);
        userId = in.readString(1, true);
        count = in.read(count, 2, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(appId, 0);
        out.write(userId, 1);
        out.write(count, 2);
    }

    public String appId;
    public String userId;
    public int count;
}
