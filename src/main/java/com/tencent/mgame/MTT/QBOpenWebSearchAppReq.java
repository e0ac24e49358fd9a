/*
 * Carries an app id and a keyword string between the object and a JCE stream; both are read with
 * true and both are written without null checks.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenWebSearchAppReq extends JceStruct
{

    public QBOpenWebSearchAppReq()
    {
        appId = "";
        keyword = "";
    }

    /**
     * appId comes with number 0 and keyword with number 1, matching writeTo.
     */
    public void readFrom(JceInputStream e)
    {
        appId = e.readString(0, true);
        keyword = e.readString(1, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(appId, 0);
        out.write(keyword, 1);
    }

    public String appId;
    public String keyword;
}
