package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class IDCenterResponseHeader extends h
{

    public IDCenterResponseHeader()
    {
        resultCode = 0;
        message = "";
    }

    public void a(e e)
    {
        resultCode = e.a(resultCode, 0, true);
        message = e.a(1, false);
    }

    public void a(g g1)
    {
        g1.a(resultCode, 0);
        // message is read with false and left out of a(g) when null, while resultCode is always
        // written.
        if(message != null)
            g1.a(message, 1);
    }

    public int resultCode;
    public String message;
}
