package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IDCenterResponseHeader extends JceStruct
{

    public IDCenterResponseHeader()
    {
        resultCode = 0;
        message = "";
    }

    public void readFrom(JceInputStream e)
    {
        resultCode = e.read(resultCode, 0, true);
        message = e.readString(1, false);
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(resultCode, 0);
        // message is read with false and left out of writeTo when null, while resultCode is always
        // written.
        if(message != null)
            out.write(message, 1);
    }

    public int resultCode;
    public String message;
}
