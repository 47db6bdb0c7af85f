/*
 * Builds a new IndexDataPromptDialog on the adapter's context on every click and shows it; nothing
 * is kept between clicks.
 */
package com.bradeno.android.adapter;

import android.view.View;

import com.bradeno.android.dialog.IndexDataPromptDialog;

/**
 * 类说明：问号提示图标的点击监听，弹出说明对话框
 */
class PromptClickListener implements View.OnClickListener {

    final IndexStatisticsAdapter adapter;

    PromptClickListener(IndexStatisticsAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        new IndexDataPromptDialog(adapter.context).show();
    }
}
