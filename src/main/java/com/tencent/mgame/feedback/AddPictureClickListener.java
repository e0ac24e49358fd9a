/*
 * Click listener on the grid's add button; forwards the tap to the adapter's listener, or does
 * nothing if the adapter has no listener.
 */
package com.tencent.mgame.feedback;

import android.view.View;

class AddPictureClickListener
    implements android.view.View.OnClickListener
{

    final PictureAdapter adapter;

    AddPictureClickListener(PictureAdapter pictureadapter)
    {
        adapter = pictureadapter;
    }

    @Override
    public void onClick(View view)
    {
        if(adapter.listener != null)
        {
            adapter.listener.onAddNewPicture();
        }
    }
}
