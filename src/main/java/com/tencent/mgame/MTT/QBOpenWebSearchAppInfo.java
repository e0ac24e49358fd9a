package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBOpenWebSearchAppInfo extends h {


    public QBOpenWebSearchAppInfo()
    {
        appId = "";
        title = "";
        url = "";
    }

    public void a(e e1)
    {
        appId = e1.a(0, true);
        title = e1.a(1, true);
        url = e1.a(2, true);
    }

    public void a(g g1)
    {
        g1.a(appId, 0);
        g1.a(title, 1);
        g1.a(url, 2);
    }

    /**
     * The labels are sAppid, sTitle and sUrl rather than the field names. Null fields print as
     * "null".
     */
    public String toString()
    {
        return (new StringBuilder()).append("QBOpenWebSearchAppInfo{sAppid='").append(appId).append('\'').append(", sTitle='").append(title).append('\'').append(", sUrl='").append(url).append('\'').append('}').toString();
    }

    public String appId;
    public String title;
    public String url;
}
