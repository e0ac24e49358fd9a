/*
 * Carries an int code and a byte array between the object and a JCE stream, using numbers 0 and 1
 * in that order; both fields are read with true.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenExtMsgInfo extends JceStruct {


    public QBOpenExtMsgInfo()
    {
        code = 0;
        // data stays null until readFrom runs or a caller sets it, and writeTo passes it on as it
        // is.
        data = null;
    }

    public void readFrom(JceInputStream in)
    {
        code = in.read(code, 0, true);
        data = (byte[])(byte[])in.read(defaultBytes, 1, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(code, 0);
        out.write(data, 1);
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
