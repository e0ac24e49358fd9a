package com.tencent.x5gamesdk.common.utils.image;

/**
 * A width and height in pixels.
 */
public class ImageSize {

    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
