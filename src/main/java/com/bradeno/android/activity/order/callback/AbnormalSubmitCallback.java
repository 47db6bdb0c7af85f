/*
 * Three callbacks: two carry a message string, one carries a loaded OrderGroup.
 */
package com.bradeno.android.activity.order.callback;

import com.draleno.module.rpc.response.partload.OrderGroup;

public interface AbnormalSubmitCallback {
    void onSubmitSuccess(String msg);

    void onFailure(String msg);

    void onDataLoaded(OrderGroup param);
}
