package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBOpenWebGameActionRsp extends h
{

    public QBOpenWebGameActionRsp()
    {
        resultCode = 0;
        message = "";
    }

    public void a(e e)
    {
        resultCode = e.a(resultCode, 0, true);
        // message uses number 2, not 1, here and in a(g). Both places must change together.
        message = e.a(2, true);
    }

    public void a(g g1)
    {
        g1.a(resultCode, 0);
        g1.a(message, 2);
    }

    public int resultCode;
    public String message;
}
