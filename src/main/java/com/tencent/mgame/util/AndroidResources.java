/*
 * Static helpers that read resources, convert units, measure text and show toasts. All of them go
 * through MgameApplication.sContext, so they work only after the application object exists.
 */
package com.tencent.mgame.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mgame.app.MgameApplication;
import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;

public class AndroidResources {
  private static final TextMeasurer measurer = new TextMeasurer();
  
  private static int defaultTextSize = -1;

  // ---------------------------
  // 尺寸转换
  // ---------------------------
  public static int dpToPx(float dp) {
    // The cast truncates: 3dp at density 1.5 gives 4.5, which is returned as 4.
    int px = (int) (DeviceUtils.getDensity(MgameApplication.sContext) * dp);
    return px;
  }

  // ---------------------------
  // String资源
  // ---------------------------
  public static String getString2(int resourceId) {
    return MgameApplication.sContext.getResources().getString(resourceId);
  }

  // ---------------------------
  // Toast
  // ---------------------------
  public static void showToast(String message, int length) {
    // Queued for the main thread, so callers on any thread can use it; the toast appears later.
    TaskExecutor.postToMainThread(new ToastTask(message, length));
  }

  // ---------------------------
  // 测量Text宽度
  // ---------------------------
  public static int measureTextWidth(String text, int textSizePx) {
    if (TextUtils.isEmpty(text)) {
      return 0;
    }

    // One static measurer serves every caller, so the size set here stays on it for the next call.
    measurer.setTextSizePx(textSizePx);
    return measurer.measureWidth(text);
  }

  // ---------------------------
  // Drawable
  // ---------------------------
  public static Drawable getDrawable2(int resId) {
    Resources res= MgameApplication.sContext.getResources();
    return res.getDrawable(resId);
  }

  // ---------------------------
  // ResColor
  // ---------------------------

  public static int getColor2(int resColor) {
    //noinspection deprecation
    return MgameApplication.sContext.getResources().getColor(resColor);
  }

  public static int getDimensionPixelSize(int resDimen) {
    // The cast truncates the float dimension; for example, 10.7 gives 10.
    return (int)MgameApplication.sContext.getResources().getDimension(resDimen);
  }

}
