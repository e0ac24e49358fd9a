// Stand-in for the tag codec library: request/response packet under its short names.
package com.a.a;

import com.qq.jce.wup.ObjectCreateException;
import com.qq.jce.wup.UniPacket;

public class p extends UniPacket implements l {

    @Override
    public void a(String encoding) {
        setEncodeName(encoding);
    }

    public void d(String servantName) {
        setServantName(servantName);
    }

    public void e(String funcName) {
        setFuncName(funcName);
    }

    public void b(String structPackage) {
        setStructPackage(structPackage);
    }

    public <T> void a(String name, T value) {
        put(name, value);
    }

    public byte[] a() {
        return encode();
    }

    public void a(byte[] data) {
        decode(data);
    }

    public Object c(String name) throws k {
        try {
            return get(name);
        } catch (ObjectCreateException ex) {
            throw new k(ex);
        }
    }
}
