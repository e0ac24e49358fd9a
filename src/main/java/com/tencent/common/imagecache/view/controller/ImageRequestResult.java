package com.tencent.common.imagecache.view.controller;

/**
 * A controller as the side that delivers images.
 */
public interface ImageRequestResult {

    Object getRequestState();
}
