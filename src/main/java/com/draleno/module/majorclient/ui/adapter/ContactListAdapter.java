/*
 * Lists contact entries by name and mobile number, inflating item_contact_list only when no
 * recycled view is given. Each bind attaches a new click listener that captures that row's entry.
 * A tap on a reused view therefore dials the contact it currently shows.
 */
package com.draleno.module.majorclient.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.majorclient.R;
import com.draleno.module.majorclientSupport.PhoneDialer;
import com.draleno.module.rpc.response.ehuodiapi.SelectContactInfoListEntry;

import java.util.List;

/**
 * The contacts of an order's loading or unloading point; tapping a row dials its number.
 */
public class ContactListAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<SelectContactInfoListEntry> entries;

    public ContactListAdapter(Activity activity, List<SelectContactInfoListEntry> entries) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows; getItem and getView do not check for null themselves.
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_contact_list, parent, false);
        }
        final SelectContactInfoListEntry entry = entries.get(position);
        ((TextView) convertView.findViewById(R.id.contactName)).setText(entry.getRealName());
        ((TextView) convertView.findViewById(R.id.tvTelephone)).setText(entry.getMobileNumber());
        // The listener is set on the whole row, not only on the number text.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is passed to PhoneDialer exactly as stored.
                PhoneDialer.callPhone(activity, entry.getMobileNumber());
            }
        });
        return convertView;
    }
}
