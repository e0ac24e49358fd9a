package com.tencent.common.imagecache.imagepipeline.producer;

import android.net.Uri;

import com.tencent.common.imagecache.imagepipeline.request.ImageRequest;

/**
 * What a fetch is for: the image request and the URI to read it from.
 */
public class FetchInput {

    private final ImageRequest request;
    private final Uri uri;

    public FetchInput(ImageRequest request, Uri uri) {
        this.request = request;
        this.uri = uri;
    }

    public ImageRequest getRequest() {
        return request;
    }

    public Uri getUri() {
        return uri;
    }
}
