package com.tencent.x5gamesdk.common.utils.image;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image file's type from its first bytes.
 */
public class ImageTypeUtils {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_JPEG = 1;

    /**
     * TYPE_JPEG for a file that starts with the JPEG marker FF D8 FF, else TYPE_UNKNOWN (also when
     * it can't be read).
     */
    public static int getType(String path) {
        byte[] head = new byte[3];
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            if (in.read(head) == 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
                return TYPE_JPEG;
            }
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return TYPE_UNKNOWN;
    }
}
