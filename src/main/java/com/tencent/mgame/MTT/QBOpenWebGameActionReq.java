/*
 * Request struct with five strings and an int action type, moved to and from a JCE stream with
 * numbers 0 to 5 in declaration order.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenWebGameActionReq extends JceStruct
{

    public QBOpenWebGameActionReq()
    {
        appId = "";
        gameId = "";
        userId = "";
        actionParam = "";
        actionType = 0;
        // extra starts as an empty string, so writeTo includes number 5 unless readFrom or a
        // caller sets it to null.
        extra = "";
    }

    public void readFrom(JceInputStream e)
    {
        appId = e.readString(0, true);
        gameId = e.readString(1, true);
        userId = e.readString(2, true);
        actionParam = e.readString(3, true);
        actionType = e.read(actionType, 4, true);
        // extra is the only field read with false, and the only one writeTo leaves out when null.
        extra = e.readString(5, false);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(appId, 0);
        out.write(gameId, 1);
        out.write(userId, 2);
        out.write(actionParam, 3);
        out.write(actionType, 4);
        if(extra != null)
            out.write(extra, 5);
    }

    static int defaultInt;
    public String appId;
    public String gameId;
    public String userId;
    public String actionParam;
    public int actionType;
    public String extra;

    static 
    {
        defaultInt = 0;
    }
}
