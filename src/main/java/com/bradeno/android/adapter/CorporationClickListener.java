/*
 * Handles a tap on a corporation row by copying that row's name from the adapter's list into the
 * manager's corporationText, then dismissing the manager's corporationPopup.
 */
package com.bradeno.android.adapter;

import android.view.View;

class CorporationClickListener implements View.OnClickListener{
    final int position;
    final AutoInsuranceCorporationAdapter adapter;


    CorporationClickListener(AutoInsuranceCorporationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.manager.corporationText.setText(adapter.corporations.get(position));
        adapter.manager.corporationPopup.dismiss();
    }
}
