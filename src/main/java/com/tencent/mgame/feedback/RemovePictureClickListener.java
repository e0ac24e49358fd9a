/*
 * Click listener for a thumbnail's remove icon; it asks the adapter's listener to drop the picture
 * at the position captured when the cell was built.
 */
package com.tencent.mgame.feedback;

import android.view.View;

class RemovePictureClickListener
    implements android.view.View.OnClickListener
{

    final PictureAdapter adapter;
    /**
     * Fixed at construction; it stays in step because every list change replaces the whole adapter
     * and its cells.
     */
    final int position;

    RemovePictureClickListener(PictureAdapter pictureadapter, int i)
    {
        adapter = pictureadapter;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        if(adapter.listener != null)
        {
            adapter.listener.onRemovePicture(position);
        }
    }
}
