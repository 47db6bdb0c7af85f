/*
 * Shows a bottom-anchored, animated dialog listing privilege labels through a caller-supplied
 * adapter, or an empty-state layout when there are none. The constructor keeps the activity, label
 * list and adapter, inflates the layout and wraps it in an inner BaseDialog via
 * createWithAnimation(0, dialogWindowAnim). It then calls bindViews. bindViews finds the views,
 * attaches the background, hotline and close listeners, and picks between list and empty state.
 * The listeners reach back into the package-visible activity and dialog fields, so those must stay
 * non-private.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.rpc.response.ehuodiapi.MarkInfo;
import com.bradeno.android.adapter.PopupPrivilegeLabelAdapter;

import java.util.List;

public class PrivilegeDialog extends BaseDialog {
    /**
     * 优选标签列表
     */
    ListView listView;

    ImageView closeImage;
    LinearLayout closeLayout;
    LinearLayout emptyLayout;
    Button hotlineButton;
    /**
     * 优选标签列表
     */
    List<MarkInfo> privileges;
    /**
     * Read by PrivilegeHotlineListener as the context for placing a call.
     */
    Activity activity;
    FrameLayout parentLayout;

    /**
     * Owned by the caller; it is attached to listView only when the label list is non-empty, and
     * this class never hands the list to it.
     */
    PopupPrivilegeLabelAdapter adapter;

    private View contentView;

    /**
     * The dialog actually shown and dismissed; the background and close listeners dismiss it
     * directly.
     */
    BaseDialog dialog;

    public PrivilegeDialog(Activity activity, List<MarkInfo> privilegeLabels,
                           PopupPrivilegeLabelAdapter popupPrivilegeLabelAdapter) {
        super(activity);
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(
                R.layout.popupw_privilege_label, null);
        privileges = privilegeLabels;
        adapter = popupPrivilegeLabelAdapter;
        // Built before bindViews, since the listeners created there dismiss this instance.
        dialog = new BaseDialog.BaseDialogBuilder(activity)
                .setGravity(Gravity.BOTTOM)
                .setContentView(contentView)
                .createWithAnimation(0, R.style.dialogWindowAnim);
        bindViews(contentView);
    }

    /**
     * Public, so calling it again re-finds the views and attaches fresh listeners; it needs
     * privileges to be non-null for size().
     */
    public void bindViews(View contentView) {

        closeImage = (ImageView) contentView
                .findViewById(R.id.iv_popup_privilege_label_close);
        closeLayout = (LinearLayout) contentView
                .findViewById(R.id.lv_popup_privilege_label_close);
        listView = (ListView) contentView
                .findViewById(R.id.lv_popup_privilege_label);
        emptyLayout = (LinearLayout) contentView
                .findViewById(R.id.lv_popupw_privilege_label_none);
        hotlineButton = (Button) contentView
                .findViewById(R.id.btn_popupw_privilege_label_esq);
        // Sets the close icon in code on the image inside closeLayout; taps are handled on
        // closeLayout, not on the image.
        closeImage.setBackgroundResource(R.drawable.ic_popupw_privilege_close);
        parentLayout = (FrameLayout) contentView
                .findViewById(R.id.rl_popupw_privilege_parent);
        // The parent-layout listener dismisses the dialog just as the close listener does.
        parentLayout.setOnClickListener(new PrivilegeBackgroundListener(this));
        hotlineButton.setOnClickListener(new PrivilegeHotlineListener(this));
        closeLayout.setOnClickListener(new PrivilegeCloseListener(this));
        // An empty list shows the empty layout and leaves the adapter unset; for example 3 labels
        // show listView with the caller's adapter.
        if (privileges.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }
}
