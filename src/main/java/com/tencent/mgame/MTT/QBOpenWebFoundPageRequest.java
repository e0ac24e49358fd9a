package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBOpenWebFoundPageRequest extends h {


    public QBOpenWebFoundPageRequest()
    {
        appId = "";
        pageId = "";
    }

    /**
     * appId uses number 0 and pageId uses number 1. a(g) follows the same order.
     */
    public void a(e e1)
    {
        appId = e1.a(0, true);
        pageId = e1.a(1, true);
    }

    public void a(g g1)
    {
        g1.a(appId, 0);
        g1.a(pageId, 1);
    }

    public String appId;
    public String pageId;
}
