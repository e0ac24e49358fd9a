/*
 * Converts JCE structs to and from byte form for push data, with UTF-8 as the server string
 * encoding in both directions. Parsing builds a new instance of the given class by reflection and
 * fills it from the buffer. Serializing writes a struct into a byte array. Both methods catch
 * their failures and return null instead of throwing.
 */
package com.tencent.x5gamesdk.tbs.common.push;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.log.access.Logs;

import java.nio.ByteBuffer;

public class PushDataParserUtils {

    public static JceStruct parseFromBuffer(Class clazz, ByteBuffer buffer) {
        // A null buffer, or one whose position is zero, yields null with no decode attempt.
        if (buffer != null) {
            if (buffer.position() != 0) {
                JceStruct result = null;
                try {
                    // The class needs a public no-argument constructor and must be castable to JceStruct,
                    // or this throws and the method returns null.
                    result = (JceStruct) clazz.newInstance();
                    JceInputStream decoder = new JceInputStream(buffer);
                    decoder.setServerEncoding("UTF-8");
                    result.readFrom(decoder);
                } catch (Throwable e) {
                    // Any failure, including a partly read struct, is logged and discarded, so the
                    // caller only ever sees null.
                    Logs.e("PushDataParserUtils", e);
                    result = null;
                }
                return result;
            }
        }
        return null;
    }

    public static byte[] serialize(JceStruct jceStruct) {
        byte[] result = null;
        try {
            if (jceStruct != null) {
                JceOutputStream out = new JceOutputStream();
                out.setServerEncoding("UTF-8");
                jceStruct.writeTo(out);
                result = out.toByteArray();
            }
        } catch (Exception e) {
            // An encoding error is printed and null is returned, exactly as for a null struct.
            e.printStackTrace();
        }
        return result;
    }
}
