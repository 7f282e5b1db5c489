// Stand-in for the old WeChat SDK's WXWebpageObject (com.tencent.mm.sdk.openapi), which no registry
// serves.
package com.tencent.mm.sdk.openapi;

/**
 * A shared link.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
