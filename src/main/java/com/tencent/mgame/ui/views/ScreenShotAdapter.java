/*
 * Lists picked screenshot image Uris as 88dp rows, each with a remove badge. While there are fewer
 * than five images, an add-picture button follows them. The button is stored in the list as a Uri
 * with scheme "button", and getView tells the two kinds apart by that scheme. Taps on the button
 * and on a remove badge are reported through ScreenShotDelegate.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.AlphaPressedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.tencent.mgame.util.AndroidResources.dpToPx;

public class ScreenShotAdapter extends ArrayAdapter {

    ScreenShotDelegate delegate;
    private Context context;
    /**
     * Scaled bitmaps keyed by Uri string, so rebuilding a row does not decode the image again.
     */
    private Map      bitmapCache;

    public ScreenShotAdapter(Context context, List data, ScreenShotDelegate delegate) {
        super(context, 0, withAddButton(data));
        this.delegate = delegate;
        this.context = context;
        this.bitmapCache = new HashMap();
    }

    /**
     * Copies the list and appends the button entry only when it holds fewer than 5 items: 3 images
     * give 4 rows, while 5 images give 5 rows and no button. Because the button goes last, each
     * image row's position equals its index in the list passed in.
     */
    private static List withAddButton(List raw) {
        List result = new ArrayList(raw);
        if (result.size() < 5) {
            result.add(Uri.parse("button:select"));
        }
        return result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row layout is built on every call and convertView is not reused; the bitmap cache
        // keeps this cheap.
        RelativeLayout rl = new RelativeLayout(context);
        rl.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(88)));
        final Uri item = (Uri) getItem(position);
        if (item != null) {
            if ("button".equals(item.getScheme())) {
                ImageView iv = new AlphaPressedImageView(context);
                iv.setImageResource(R.drawable.ic_add_picture);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(88), dpToPx(88));
                dpToPx(9);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(iv, params);

                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onAddNewPicture();
                        }
                    }
                });
            } else {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                try {
                    Bitmap bitmap = (Bitmap) bitmapCache.get(item.toString());
                    if (bitmap == null) {
                        // The image is scaled to 70dp wide, keeping its aspect ratio, so a
                        // 1000x500 source becomes 70dp by 35dp. Any failure while loading leaves
                        // the ImageView without a bitmap.
                        Bitmap temp = MediaStore.Images.Media.getBitmap(context.getContentResolver(),
                                item);
                        bitmap = Bitmap.createScaledBitmap(temp, dpToPx(70), dpToPx(70) * temp.getHeight() / temp.getWidth(),
                                true);
                        bitmapCache.put(item.toString(), bitmap);
                    }
                    iv.setImageBitmap(bitmap);
                } catch (Throwable e) {
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dpToPx(9);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(iv, params);

                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                    }
                });

                // Remove badge, 18dp square, pinned to the top right corner over the image.
                ImageView rm = new ImageView(context);
                rm.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                rm.setImageResource(R.drawable.feedback_rm_pic);
                params = new RelativeLayout.LayoutParams(dpToPx(18), dpToPx(18));
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rl.addView(rm, params);

                rm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onRemovePicture(position);
                        }
                    }
                });
            }
        }
        return rl;
    }

    /**
     * Callbacks for the add button and for a remove badge; the remove callback receives the
     * picture's row position.
     */
    public interface ScreenShotDelegate {
        public void onAddNewPicture();

        public void onRemovePicture(int index);
    }
}
