/*
 * Request struct with an app id, a user id and an int count, all read with true and all written
 * without null checks, in number order 0 to 2.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenWebPopularAppsRequest extends JceStruct {


    public QBOpenWebPopularAppsRequest()
    {
        appId = "";
        userId = "";
        // count starts at 0 and is sent as it is unless a caller changes it.
        count = 0;
    }

    /**
     * Numbers 0, 1 and 2 here must match those in writeTo, field for field.
     */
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
