/*
 * Declares the single call that starts loading a part-load order detail by trade number.
 */
package com.bradeno.android.activity.order.presenter;

/**
 * Loads one part-load order for LessOrderDetailActivity, which hears back through
 * AbnormalSubmitCallback.onDataLoaded / onFailure.
 */
public interface PartTradeDetailLoader {
    void loadTradeDetail(String tradeNumber);
}
