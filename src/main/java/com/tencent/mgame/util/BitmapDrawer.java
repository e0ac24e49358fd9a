/*
 * Draws a bitmap at its natural size with its top-left corner at a given point, optionally with
 * bitmap filtering turned on for that one draw. The destination rectangle is held in a static
 * Rect, which saves an allocation per draw but means every call shares the same object.
 */
package com.tencent.mgame.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class BitmapDrawer
{
  private static Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
  private static Rect destRect = new Rect();
  private static Rect tempRect = new Rect();
  private static Paint paint = new Paint();
  private static final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

  public static void drawBitmapAt(Canvas canvas, Paint bitmapPaint, int left, int top, Bitmap bitmap, boolean filter)
  {
    if ((bitmap != null) && (!bitmap.isRecycled()))
    {
      // A null or recycled bitmap is skipped, so nothing is drawn for it.
      destRect.set(left, top, bitmap.getWidth() + left, bitmap.getHeight() + top);
      if (filter)
      {
        bitmapPaint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, null, destRect, bitmapPaint);
        // Filtering is set back to false after the draw, even if the caller's paint had it on
        // before.
        bitmapPaint.setFilterBitmap(false);
      }
      else
      {
        canvas.drawBitmap(bitmap, null, destRect, bitmapPaint);
      }
    }
  }
}
