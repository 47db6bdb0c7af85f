// Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.UICustomization (not served by any
// registry): the look of the chat screen.
package com.qiyukf.unicorn.api;

public class UICustomization {

    public int titleBarStyle;
    public int titleBackgroundColor;
    public int topTipBarBackgroundColor;
    public int topTipBarTextColor;
    public String msgBackgroundUri;
    public String leftAvatar;
    public String rightAvatar;
    public int msgItemBackgroundLeft;
    public int msgItemBackgroundRight;
    public int textMsgColorLeft;
    public int textMsgColorRight;
    public int audioMsgAnimationLeft;
    public int audioMsgAnimationRight;
    public int tipsTextColor;
    public int buttonBackgroundColorList;
}
