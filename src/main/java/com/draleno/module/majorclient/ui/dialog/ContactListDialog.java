/*
 * Shows a bottom-anchored, cancelable list of contacts built from the given entries. The
 * constructor inflates the content view, wires its cancel control and list adapter, and wraps that
 * view in a separate BaseDialog built by BaseDialogBuilder. show and cancel act on that inner
 * dialog, not on this one.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.ui.adapter.ContactListAdapter;
import com.draleno.module.rpc.response.ehuodiapi.SelectContactInfoListEntry;

import java.util.List;

public class ContactListDialog extends BaseDialog {
    private BaseDialog dialog;
    private View contentView;

    public ContactListDialog(Activity activity, List<SelectContactInfoListEntry> infoListEntries) {
        super(activity);
        contentView = LayoutInflater.from(activity).inflate(AppResources.LayoutResource.dialog_contact_list, null);
        // Views are wired before the inner dialog is built, so the dialog is created around a
        // fully set up content view.
        setupViews(activity, contentView, infoListEntries);
        this.dialog = new BaseDialog.BaseDialogBuilder(activity)
                .setContentView(contentView)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
    }

    private void setupViews(Activity activity, View view, List<SelectContactInfoListEntry> infoListEntries) {
        view.findViewById(AppResources.IdResource.tvCancel).setOnClickListener(new com.draleno.module.majorclient.ui.dialog.ContactListCancelClickListener(this));
        ListView listView = (ListView) view.findViewById(AppResources.IdResource.lvListView);
        listView.setAdapter(new ContactListAdapter(activity, infoListEntries));
    }


    @Override
    public void cancel() {
        // Dismisses only when showing, so calling cancel twice, or before show, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void show() {
        // Shows only when not already visible, so repeated show calls are ignored while it is up.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
