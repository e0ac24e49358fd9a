/*
 * Holds an app id, a title and a URL, reads and writes them with numbers 0 to 2, and builds a
 * readable text form of all three in toString.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenWebSearchAppInfo extends JceStruct {


    public QBOpenWebSearchAppInfo()
    {
        appId = "";
        title = "";
        url = "";
    }

    public void readFrom(JceInputStream in)
    {
        appId = in.readString(0, true);
        title = in.readString(1, true);
        url = in.readString(2, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(appId, 0);
        out.write(title, 1);
        out.write(url, 2);
    }

    public String toString()
    {
        // Labels use sAppid, sTitle and sUrl rather than the field names; for appId "a", title "b"
        // and url "c" the result is QBOpenWebSearchAppInfo{sAppid='a', sTitle='b', sUrl='c'}, and
        // a null field appears as null.
        return (new StringBuilder()).append("QBOpenWebSearchAppInfo{sAppid='").append(appId).append('\'').append(", sTitle='").append(title).append('\'').append(", sUrl='").append(url).append('\'').append('}').toString();
    }

    public String appId;
    public String title;
    public String url;
}
