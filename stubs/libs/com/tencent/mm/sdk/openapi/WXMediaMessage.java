// Stand-in for the old WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.openapi), which no registry
// serves.
package com.tencent.mm.sdk.openapi;

/**
 * A shared message: its media object with a title, a description and a thumbnail.
 */
public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
