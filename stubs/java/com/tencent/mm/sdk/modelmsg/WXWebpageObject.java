// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg): nothing remote behind it.
package com.tencent.mm.sdk.modelmsg;

/**
 * A web page to share, by its address.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
