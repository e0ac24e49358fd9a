package com.tencent.x5gamesdk.tbs.common.push;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;
import com.tencent.mtt.log.access.Logs;

import java.nio.ByteBuffer;

public class PushDataParserUtils {

    /**
     * Returns null for a null buffer, for a buffer whose position is still 0, or when
     * instantiating or reading throws, so callers must check for null.
     */
    public static h parseFromBuffer(Class clazz, ByteBuffer buffer) {
        if (buffer != null) {
            // Emptiness is judged by position(), not remaining().
            if (buffer.position() != 0) {
                h result = null;
                try {
                    // The class needs a public no-argument constructor and must be castable to h,
                    // or this throws and the method returns null.
                    result = (h) clazz.newInstance();
                    e decoder = new e(buffer);
                    decoder.a("UTF-8");
                    result.a(decoder);
                } catch (Throwable e) {
                    Logs.e("PushDataParserUtils", e);
                    result = null;
                }
                return result;
            }
        }
        return null;
    }

    public static byte[] serialize(h jceStruct) {
        // Stays null when the input is null or writing throws.
        byte[] result = null;
        try {
            if (jceStruct != null) {
                g out = new g();
                out.a("UTF-8");
                jceStruct.a(out);
                result = out.c();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
