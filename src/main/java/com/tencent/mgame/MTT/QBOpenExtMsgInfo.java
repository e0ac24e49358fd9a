package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBOpenExtMsgInfo extends h {


    public QBOpenExtMsgInfo()
    {
        code = 0;
        data = null;
    }

    public void a(e e1)
    {
        code = e1.a(code, 0, true);
        data = (byte[])(byte[])e1.a(defaultBytes, 1, true);
    }

    public void a(g g1)
    {
        g1.a(code, 0);
        g1.a(data, 1);
    }

    static int defaultInt;
    /**
     * One-byte array holding 0, built once in the static block and passed with number 1 in a(e).
     */
    static byte defaultBytes[];
    public int code;
    public byte data[];

    static 
    {
        defaultInt = 0;
        defaultBytes = (new byte[1]);
        defaultBytes[0] = 0;
    }
}
