// Stand-in for the old WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.openapi), which no registry
// serves.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    /**
     * Shares a message; scene 0 sends it to a chat, 1 to the timeline.
     */
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
