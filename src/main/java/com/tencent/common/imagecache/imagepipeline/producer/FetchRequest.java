/*
 * Pairs a FetchInput with the FetchContext that can cancel it; getUri reads through to the input.
 */
package com.tencent.common.imagecache.imagepipeline.producer;

import android.net.Uri;

/**
 * One fetch as a producer runs it.
 */
public class FetchRequest {

    private final FetchInput input;
    private final FetchContext context;

    public FetchRequest(FetchInput input, FetchContext context) {
        this.input = input;
        this.context = context;
    }

    public FetchInput getInput() {
        return input;
    }

    public Uri getUri() {
        return input.getUri();
    }

    public FetchContext getFetchContext() {
        return context;
    }
}
