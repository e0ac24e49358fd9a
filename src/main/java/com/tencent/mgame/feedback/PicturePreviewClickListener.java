/*
 * Click listener set on each thumbnail image; it keeps the adapter, but its onClick does nothing,
 * so tapping a thumbnail has no effect.
 */
package com.tencent.mgame.feedback;

import android.view.View;

class PicturePreviewClickListener
    implements android.view.View.OnClickListener
{

    final PictureAdapter adapter;

    PicturePreviewClickListener(PictureAdapter pictureadapter)
    {
        adapter = pictureadapter;
    }

    @Override
    public void onClick(View view)
    {
    }
}
