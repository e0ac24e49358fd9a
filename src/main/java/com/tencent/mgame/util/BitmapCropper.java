/*
 * Center-crops a bitmap to a width-to-height ratio by cutting equal margins off the side that is
 * too long.
 */
package com.tencent.mgame.util;

import android.graphics.Bitmap;

public class BitmapCropper
{
  // Center-crops the bitmap to the given width/height ratio; returns null for a missing or recycled bitmap.
  public static Bitmap cropToAspectRatio(Bitmap bitmap, float aspectRatio)
  {
    if ((bitmap != null) && (!bitmap.isRecycled()))
    {
      float width = bitmap.getWidth();
      float height = bitmap.getHeight();
      float ratio = width / height;
      // An exact ratio match returns the input bitmap itself rather than a copy.
      if (ratio != aspectRatio)
      {
        // A bitmap that is too wide keeps its full height and has its width trimmed: a 200x100
        // bitmap at ratio 1.0 gives newWidth 100 and an x offset of 50. A bitmap that is too tall
        // keeps its full width and has its height trimmed the same way.
        if (ratio > aspectRatio)
        {
          int newWidth = (int)(height * aspectRatio);
          bitmap = Bitmap.createBitmap(bitmap, (int)(width - newWidth) / 2, 0, newWidth, (int)height);
        }
        else
        {
          int newHeight = (int)(width / aspectRatio);
          bitmap = Bitmap.createBitmap(bitmap, 0, (int)(height - newHeight) / 2, (int)width, newHeight);
        }
      }
    }
    else
    {
      bitmap = null;
    }
    return bitmap;
  }
}
