package com.tencent.common.imagecache.view.controller;

/**
 * A controller as the side that issues the request.
 */
public interface ImageRequestSource {

    Object getRequestState();
}
