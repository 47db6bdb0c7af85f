// Stand-in for the UnionPay payment control's pay screen com.unionpay.uppay.PayActivity (not served by
// any registry). A billing stand-in: it takes no payment and finishes at once with the answer of
// UPPayAssistEx.getPayResult() ("fail" unless a test set another) in the "pay_result" extra.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", UPPayAssistEx.getPayResult());
        setResult(RESULT_OK, result);
        finish();
    }
}
