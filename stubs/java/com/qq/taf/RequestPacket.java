// Stand-in for the tag codec library: the envelope a packet travels in.
package com.qq.taf;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Request id, servant and function name, and the encoded named values. */
public final class RequestPacket extends JceStruct {

    static byte[] cache_buffer = new byte[0];
    public int requestId = 0;
    public String servantName = "";
    public String funcName = "";
    public byte[] buffer = null;

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(requestId, 0);
        os.write(servantName, 1);
        os.write(funcName, 2);
        os.write(buffer, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        requestId = is.read(requestId, 0, true);
        servantName = is.readString(1, true);
        funcName = is.readString(2, true);
        buffer = is.read(cache_buffer, 3, true);
    }
}
