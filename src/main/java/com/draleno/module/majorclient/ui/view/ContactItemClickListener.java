/*
 * Click handler for one row's dial area in the contact list: a click asks PhoneDialer to call the
 * phone number of the entry the row was built for.
 */
package com.draleno.module.majorclient.ui.view;

import android.app.Activity;
import android.view.View;

import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.rpc.response.ehuodiapi.SelectContactInfoListEntry;

class ContactItemClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The adapter's context is cast to Activity, so a popup built from another kind of Context
        // fails here with ClassCastException.
        PhoneDialer.callPhone((Activity)adapter.context ,entry.getPhone());
    }

    final SelectContactInfoListEntry entry;
    final DialPopupWindow.ContactListAdapter adapter;

    ContactItemClickListener(DialPopupWindow.ContactListAdapter contactListAdapter, SelectContactInfoListEntry entry) {
        this.adapter = contactListAdapter;
        this.entry = entry;
    }
}
