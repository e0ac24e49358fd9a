package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenWebPopularAppInfo extends JceStruct {


    public QBOpenWebPopularAppInfo()
    {
        appId = "";
    }

    /**
     * appId is read and written with number 0 only.
     */
    public void readFrom(JceInputStream e1)
    {
        appId = e1.readString(0, true);
    }

    public void writeTo(JceOutputStream g1)
    {
        g1.write(appId, 0);
    }

    public String appId;
}
