package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBOpenWebSearchAppReq extends h
{

    public QBOpenWebSearchAppReq()
    {
        appId = "";
        keyword = "";
    }

    /**
     * appId comes with number 0 and keyword with number 1, matching a(g).
     */
    public void a(e e)
    {
        appId = e.a(0, true);
        keyword = e.a(1, true);
    }

    public void a(g g1)
    {
        g1.a(appId, 0);
        g1.a(keyword, 1);
    }

    public String appId;
    public String keyword;
}
