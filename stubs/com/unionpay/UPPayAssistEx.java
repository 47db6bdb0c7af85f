// Stand-in for the UnionPay payment control's com.unionpay.UPPayAssistEx (not served by any registry).
// A billing stand-in: it takes no payment. Like the control, it starts the pay screen (PayActivity) for
// a result with request code 10; that screen answers "fail" in the "pay_result" extra, unless a test has
// set another answer with setPayResult.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int REQUEST_CODE = 10;

    /**
     * Static, so an answer set by one test stays until another setPayResult call, such as the one
     * in BackendServer.reset.
     */
    private static String payResult = "fail";

    /** For tests only: the "pay_result" answer of the pay screen from now on ("success", "fail", "cancel"). */
    public static void setPayResult(String result) {
        payResult = result;
    }

    public static String getPayResult() {
        return payResult;
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return startPayByJAR(activity, PayActivity.class, spId, sysProvider, orderInfo, mode);
    }

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                    String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }
}
