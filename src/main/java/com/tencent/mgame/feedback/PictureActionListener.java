/*
 * Callbacks from the picture grid: add a picture, or remove the one at a grid position.
 */
package com.tencent.mgame.feedback;

public interface PictureActionListener
{

    public abstract void onAddNewPicture();

    public abstract void onRemovePicture(int i);
}
