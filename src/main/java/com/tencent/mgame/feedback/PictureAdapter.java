/*
 * Backs the screenshot grid with the picked image URIs plus a trailing add-button entry, the
 * marker URI button:select. getView builds a new cell for each position. The marker becomes the
 * add image, wired to AddPictureClickListener; each other URI becomes a scaled thumbnail with a
 * remove icon whose RemovePictureClickListener carries that position. Clicks reach the activity
 * through the package-visible listener field.
 */
package com.tencent.mgame.feedback;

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
import com.tencent.mgame.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureAdapter extends ArrayAdapter
{

    PictureActionListener listener;
    private Context context;
    /**
     * Thumbnails keyed by URI string; the cache lives only as long as this adapter, and the
     * activity makes a new adapter on every list change.
     */
    private Map bitmapCache;

    public PictureAdapter(Context context1, List list, PictureActionListener pictureactionlistener)
    {
        // The item list is built by a static helper because it must exist before the superclass
        // constructor runs.
        super(context1, 0, withAddButton(list));
        listener = pictureactionlistener;
        context = context1;
        bitmapCache = new HashMap();
    }

    // Appends the add-picture button while fewer than five items are shown.
    private static List withAddButton(List list)
    {
        ArrayList arraylist = new ArrayList(list);
        if(arraylist.size() < 5)
        {
            // getView tells the marker apart by its button scheme. With three pictures the grid
            // shows four cells, the last being the button; with five pictures it shows five cells
            // and no button.
            arraylist.add(Uri.parse("button:select"));
        }
        return arraylist;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // A new cell is made on every call, and the recycled view argument is not used. Cells are
        // 96dp tall and fill the column width.
        RelativeLayout relativelayout = new RelativeLayout(context);
        relativelayout.setLayoutParams(new AbsListView.LayoutParams(-1, ResourceUtils.dpToPx(96.0F)));
        Uri uri = (Uri)getItem(i);
        if(uri != null)
        {
            if("button".equals(uri.getScheme()))
            {
                ImageView imageview = new ImageView(context);
                imageview.setImageResource(R.drawable.feedback_select_btn_bg);
                imageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                RelativeLayout.LayoutParams layoutparams3 = new RelativeLayout.LayoutParams(ResourceUtils.dpToPx(72.0F), ResourceUtils.dpToPx(96.0F));
                int i1 = ResourceUtils.dpToPx(9.0F);
                layoutparams3.setMargins(i1, i1, i1, i1);
                // Rule 13 centres the image in the cell.
                layoutparams3.addRule(13);
                relativelayout.addView(imageview, layoutparams3);
                imageview.setOnClickListener(new AddPictureClickListener(this));
            } else
            {
                ImageView imageview1 = new ImageView(context);
                imageview1.setScaleType(ImageView.ScaleType.FIT_XY);
                try
                {
                    Bitmap bitmap = (Bitmap)bitmapCache.get(uri.toString());
                    if(bitmap == null)
                    {
                        Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                        // Scales to 54dp wide and keeps the aspect ratio using integer division:
                        // if 54dp is 162px, a 1080x1920 image becomes 162x288.
                        bitmap = Bitmap.createScaledBitmap(bitmap1, ResourceUtils.dpToPx(54.0F), (bitmap1.getHeight() * ResourceUtils.dpToPx(54.0F)) / bitmap1.getWidth(), true);
                        bitmapCache.put(uri.toString(), bitmap);
                    }
                    imageview1.setImageBitmap(bitmap);
                }
                catch(Throwable throwable) { }
                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, -1);
                int j = ResourceUtils.dpToPx(9.0F);
                layoutparams.setMargins(j, j, j, j);
                layoutparams.addRule(13);
                relativelayout.addView(imageview1, layoutparams);
                imageview1.setOnClickListener(new PicturePreviewClickListener(this));
                ImageView imageview2 = new ImageView(context);
                imageview2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageview2.setImageResource(R.drawable.feedback_rm_pic);
                RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(ResourceUtils.dpToPx(18.0F), ResourceUtils.dpToPx(18.0F));
                // Rules 10 and 11 pin the remove icon to the top right corner of the cell.
                layoutparams1.addRule(10);
                layoutparams1.addRule(11);
                relativelayout.addView(imageview2, layoutparams1);
                // Because the button entry always comes last, position i here equals the picture's
                // index in the activity's list.
                imageview2.setOnClickListener(new RemovePictureClickListener(this, i));
            }
        }
        return relativelayout;
    }
}
