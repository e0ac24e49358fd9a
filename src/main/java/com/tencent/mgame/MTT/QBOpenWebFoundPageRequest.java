/*
 * Holds two strings, an app id and a page id, and moves them between the object and a JCE stream;
 * both are read with true and always written.
 */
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
    public void readFrom(JceInputStream in)
    {
        appId = in.readString(0, true);
        pageId = in.readString(1, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(appId, 0);
        out.write(pageId, 1);
    }

    public String appId;
    public String pageId;
}
