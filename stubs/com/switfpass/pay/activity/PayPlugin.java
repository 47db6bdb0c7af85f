// Stand-in for the SwiftPass payment SDK's com.switfpass.pay.activity.PayPlugin (not served by any
// registry). A billing stand-in: the SDK hands the order to the WeChat app, which is not installed
// here, so no payment is made and no paid answer ever comes back.
package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
    }
}
