// Stand-in for the tag codec library: request/response packet of named values.
package com.qq.jce.wup;

import com.qq.taf.RequestPacket;
import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Encoded as a 4-byte big-endian length that counts itself, then a RequestPacket holding the
 * request id, servant name, function name and the named values.
 */
public class UniPacket extends UniAttribute {

    private final RequestPacket _package = new RequestPacket();

    public void setServantName(String servantName) {
        _package.servantName = servantName;
    }

    public String getServantName() {
        return _package.servantName;
    }

    public void setFuncName(String funcName) {
        _package.funcName = funcName;
    }

    public String getFuncName() {
        return _package.funcName;
    }

    public void setRequestId(int requestId) {
        _package.requestId = requestId;
    }

    public int getRequestId() {
        return _package.requestId;
    }

    @Override
    public byte[] encode() {
        // The envelope here carries just the request id, servant, function and values; the real
        // RequestPacket also has version, packet type, timeout, context and status fields.
        _package.buffer = super.encode();
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding(encodeName);
        _package.writeTo(out);
        byte[] body = out.toByteArray();
        return ByteBuffer.allocate(4 + body.length).putInt(4 + body.length).put(body).array();
    }

    @Override
    public void decode(byte[] buffer) {
        int len = buffer.length < 4 ? -1 : ByteBuffer.wrap(buffer).getInt();
        if (len < 4 || len > buffer.length) {
            throw new JceDecodeException("bad packet length " + len + " for " + buffer.length + " bytes");
        }
        JceInputStream in = new JceInputStream(Arrays.copyOfRange(buffer, 4, len));
        in.setServerEncoding(encodeName);
        _package.readFrom(in);
        super.decode(_package.buffer);
    }
}
