/*
 * Wraps one anti-aliased Paint whose text size is set in pixels before measuring. Widths are
 * rounded up, so 12.2px becomes 13.
 */
package com.tencent.mgame.util;

import android.graphics.Paint;
import android.text.TextUtils;

public class TextMeasurer {
  private Paint paint = new Paint();

  public TextMeasurer() {
    paint.setAntiAlias(true);
  }

  /**
   * 测量文本的宽度，setTextSize采用像素精度标度
   */
  public int measureWidth(String text) {
    if (TextUtils.isEmpty(text)) {
      return 0;
    }

    paint.setAntiAlias(true);

    return (int) Math.ceil(paint.measureText(text));
  }

  public void setTextSizePx(int textSizePx) {
    paint.setTextSize(textSizePx);
  }
}
