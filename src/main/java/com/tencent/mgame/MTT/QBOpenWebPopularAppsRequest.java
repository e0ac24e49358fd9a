package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenWebPopularAppsRequest extends JceStruct {


    public QBOpenWebPopularAppsRequest()
    {
        appId = "";
        userId = "";
        count = 0;
    }

    /**
     * Numbers 0, 1 and 2 here must match those in writeTo, field for field.
     */
    public void readFrom(JceInputStream e1)
    {
        appId = e1.readString(0, true);
        userId = e1.readString(1, true);
        count = e1.read(count, 2, true);
    }

    public void writeTo(JceOutputStream g1)
    {
        g1.write(appId, 0);
        g1.write(userId, 1);
        g1.write(count, 2);
    }

    public String appId;
    public String userId;
    public int count;
}
