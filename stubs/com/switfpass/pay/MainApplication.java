// Stand-in for the SwiftPass payment SDK's com.switfpass.pay.MainApplication (not served by any
// registry): the trade type constant the app passes.
package com.switfpass.pay;

public class MainApplication {

    public static final String WX_APP_TYPE = "pay.weixin.app";
}
