/*
 * Builds a WeChat web-page share request from a URL, title and description and sends it through
 * the IWXAPI given to the constructor; the timeline flag picks Moments over a chat.
 */
package com.bradeno.android.activity.myCenter.webview.share;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * The older invite dialog's WeChat share (old WeChat SDK): a web page with title and description
 * to a chat, or with timeline true to Moments.
 */
public class ShareToWXActivity {

    /**
     * Set once by the constructor; every call to sharetoWX sends through this same handle.
     */
    private final IWXAPI api;

    public ShareToWXActivity(IWXAPI api) {
        this.api = api;
    }

    public boolean sharetoWX(String info, String title, String img, String url, boolean timeline) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = info;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" followed by the millisecond clock, so each call gets
        // its own tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The result is sendReq's own return value.
        return api.sendReq(req);
    }
}
