package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBOpenWebPopularAppInfo extends h {


    public QBOpenWebPopularAppInfo()
    {
        appId = "";
    }

    /**
     * appId is read and written with number 0 only.
     */
    public void a(e e1)
    {
        appId = e1.a(0, true);
    }

    public void a(g g1)
    {
        g1.a(appId, 0);
    }

    public String appId;
}
