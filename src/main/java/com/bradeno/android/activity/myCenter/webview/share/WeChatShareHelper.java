/*
 * Holds one share's page data and WeChat API handle from construction, then shareToWeChat turns
 * them into a web-page message and sends it, to Moments when timeline is true and to a chat
 * otherwise. All fields are final, so each helper instance describes exactly one share and may be
 * sent more than once.
 */
package com.bradeno.android.activity.myCenter.webview.share;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares a web page (the invite link with its title and description) to a WeChat chat or, with
 * timeline true, to Moments, through the app's registered IWXAPI.
 */
public class WeChatShareHelper {

    private final Activity activity;
    private final String title;
    private final String imageUrl;
    private final String description;
    private final String url;
    private final boolean timeline;
    /**
     * May be null; shareToWeChat then returns false without building a send.
     */
    private final IWXAPI api;

    public WeChatShareHelper(Activity activity, String title, String imageUrl, String description, String url,
                             boolean timeline, IWXAPI api) {
        this.activity = activity;
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
        this.url = url;
        this.timeline = timeline;
        this.api = api;
    }

    public boolean shareToWeChat() {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each call stamps a fresh transaction id from the millisecond clock, so sending the same
        // helper again gives a new id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // A null api short-circuits to false before sendReq, so callers see the same result as a
        // refused request.
        return api != null && api.sendReq(req);
    }
}
