// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXWebpageObject (not served by any registry).
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
