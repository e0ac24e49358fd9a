/*
 * Response struct holding an int result code and a message string; both are read with true and
 * written with numbers 0 and 2, with no field on number 1.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBOpenWebGameActionRsp extends JceStruct
{

    public QBOpenWebGameActionRsp()
    {
        resultCode = 0;
        message = "";
    }

    public void readFrom(JceInputStream e)
    {
        resultCode = e.read(resultCode, 0, true);
        // message uses number 2, not 1, here and in writeTo. Both places must change together.
        message = e.readString(2, true);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(resultCode, 0);
        out.write(message, 2);
    }

    public int resultCode;
    public String message;
}
