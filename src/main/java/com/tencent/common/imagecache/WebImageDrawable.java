/*
 * BitmapDrawable that draws one bitmap but keeps a second one, pBitmap, whose dimensions toString
 * reports. When that second bitmap is null, toString falls back to the default description.
 */
package com.tencent.common.imagecache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class WebImageDrawable extends BitmapDrawable {

    final QBWebImageViewBase view;
	final Bitmap bitmap;

	WebImageDrawable(final QBWebImageViewBase view, final Resources res, final Bitmap bitmap, final Bitmap pBitmap) {
		super(res, bitmap);
		this.view = view;
		this.bitmap = pBitmap;
	}

	@Override
	public String toString() {
		if (this.bitmap != null) {
			return "iamge:w=" + this.bitmap.getWidth() + ",h=" + this.bitmap.getHeight();
		} else {
			return super.toString();
		}
	}

}
