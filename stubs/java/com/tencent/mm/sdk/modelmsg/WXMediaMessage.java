// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg): nothing remote behind it.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

/**
 * The message of a share: a media object with title, description and thumbnail.
 */
public class WXMediaMessage {

    /** What a message carries (a web page, ...). */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public Bitmap thumbImage;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
