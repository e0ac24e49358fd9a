package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenWebFoundPageRequest extends JceStruct {


    public QBOpenWebFoundPageRequest()
    {
        appId = "";
        pageId = "";
    }

    /**
     * appId uses number 0 and pageId uses number 1. writeTo follows the same order.
     */
    public void readFrom(JceInputStream e1)
    {
        appId = e1.readString(0, true);
        pageId = e1.readString(1, true);
    }

    public void writeTo(JceOutputStream g1)
    {
        g1.write(appId, 0);
        g1.write(pageId, 1);
    }

    public String appId;
    public String pageId;
}
