/*
 * Page with two buttons: the left one finishes the activity and the right one opens
 * ServiceHomeActivity. The fields and click methods are bound by the UnSubscribePushActivity_
 * subclass, which calls onViewsReady after binding.
 */
package com.bradeno.android.activity.dispatch;

import android.content.Intent;
import android.widget.Button;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.bradeno.android.activity.myCenter.servicemarket.ServiceHomeActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 未能够成功订阅消息的提案示页面
 */
@EActivity(R.layout.activity_unsubscribe_push)
public class UnSubscribePushActivity extends BaseActivity {

    @ViewById(R.id.btnLeft)
    Button leftButton;
    @ViewById(R.id.btnRight)
    Button rightButton;

    @AfterViews
    void onViewsReady() {
    }

    @Click(R.id.btnLeft)
    public void closePage() {
        finish();
    }

    @Click(R.id.btnRight)
    public void openServiceHome() {
        // This page stays open below the new one, since finish is not called.
        startActivity(new Intent(this, ServiceHomeActivity.class));
    }

}
