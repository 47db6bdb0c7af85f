/*
 * Callback contract for list events on PushRecord data: refresh, insert or append at a position,
 * clear, and cancel.
 */
package com.draleno.module.majorclient.ui.listener;

import com.draleno.module.rpc.response.ehuodiapi.PushRecord;

import java.util.List;

public interface ItemCallback {
    void onRefresh();

    void onInsert(List<PushRecord> data, int position);

    void onAppend(List<PushRecord> data, int position);

    void onClear();
    void onCancel();
}
