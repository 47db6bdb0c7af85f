/*
 * Copies the incoming intent with all its extras, points it at the web page activity by class
 * name, and finishes itself at once.
 */
package com.ixlaria.goodstaxi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 微信回调入口：微信开放 SDK 把分享结果发给 <包名>.wxapi.WXEntryActivity，
 * 这里转交给发起分享的 H5 页面（WebPageDisplayActivity，singleTop），由它在 onNewIntent 里 handleIntent 取得结果
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClassName(this, "com.bradeno.android.activity.exploration.WebPageDisplayActivity");
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target rather than stacking
        // a new one on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
