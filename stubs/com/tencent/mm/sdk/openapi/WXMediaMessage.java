// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXMediaMessage (not served by any registry).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public String title;
    public String description;
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
