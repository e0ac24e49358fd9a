/*
 * Static helpers that read a Bitmap's allocated byte size and reconfigure a Bitmap in place,
 * skipping a null bitmap.
 */
package com.tencent.common.graphics;

import android.graphics.Bitmap;

public class BitmapUtils
{
    public static int getAllocationSize(Bitmap b)
    {
        return b.getAllocationByteCount();
    }

    public static void reconfigure(Bitmap b, int w, int h, Bitmap.Config c)
    {
        if (b != null)
        {
            b.reconfigure(w, h, c);
        }
    }
}
