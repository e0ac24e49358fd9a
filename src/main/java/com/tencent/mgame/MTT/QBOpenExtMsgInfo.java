package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenExtMsgInfo extends JceStruct {


    public QBOpenExtMsgInfo()
    {
        code = 0;
        data = null;
    }

    public void readFrom(JceInputStream e1)
    {
        code = e1.read(code, 0, true);
        data = (byte[])(byte[])e1.read(defaultBytes, 1, true);
    }

    public void writeTo(JceOutputStream g1)
    {
        g1.write(code, 0);
        g1.write(data, 1);
    }

    static int defaultInt;
    /**
     * One-byte array holding 0, built once in the static block and passed with number 1 in readFrom.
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
