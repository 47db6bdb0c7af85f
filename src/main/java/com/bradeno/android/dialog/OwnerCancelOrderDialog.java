/*
 * Lets an order owner pick a cancellation reason and sends it to the order fragment's presenter
 * along with the order id and two values read from AppPreferences. Five preset reasons each send a
 * fixed text at once. The other option slides the layout to a panel with a text box: its commit
 * button sends the typed text, and its back button slides back to the list. The fragment must be
 * attached to an activity when the dialog is built, since the constructor and the handlers use
 * getActivity. Every send first shows a loading box, and within this class only dismissDialog
 * closes the dialog.
 */
package com.bradeno.android.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.bradeno.android.activity.order.OrderFragment;
import com.bradeno.common.util.LengthLimitTextWatcher;
import com.bradeno.manager.ui.customUI.SlidingLayout;

/**
 * Extends BaseDialog but keeps the visible window in a separate inner BaseDialog, and show
 * forwards to it, so this object itself only holds the views and handlers.
 */
public class OwnerCancelOrderDialog extends BaseDialog {
    private View contentView;
    private BaseDialog dialog;
    OrderFragment  orderFragment;
    String orderId;

    SlidingLayout slidingMenu;
    private TextView chexingView,yiwaiView,xianxiajiaoView,huoyuanbufuView,
            zhijiequxiaoView,otherView,commitView;
    private ImageView backView;
    EditText descEdit;
    /**
     * orderFragment must be assigned before bindViews runs, because the text watcher and the click
     * handlers call its getActivity.
     */
    public OwnerCancelOrderDialog(OrderFragment orderFragment, String orderId) {
        super(orderFragment.getActivity());
        this.orderFragment = orderFragment;
        this.orderId = orderId;
        contentView = LayoutInflater.from(orderFragment.getActivity()).inflate(R.layout.dialog_cancel_order_parent, null);
        dialog = new BaseDialog.BaseDialogBuilder(orderFragment.getActivity())
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setContentView(contentView)
                .create(50);
        bindViews(contentView);
        // With both set to false, neither the back key nor a touch outside closes the dialog,
        // which leaves dismissDialog as the way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * The isShowing check means a second call after the dialog has already closed does nothing.
     */
    public synchronized void dismissDialog() {
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void bindViews(View view) {
        slidingMenu = (SlidingLayout) view.findViewById(R.id.sll_slide_menu_cancel);
        chexingView = (TextView) view.findViewById(R.id.tv_cancel_order_chexing);
        yiwaiView = (TextView) view.findViewById(R.id.tv_cancel_order_yiwai);
        xianxiajiaoView = (TextView) view.findViewById(R.id.tv_cancel_order_xianxiajiaoche);
        huoyuanbufuView = (TextView) view.findViewById(R.id.tv_cancel_order_huoyuanbufu);
        zhijiequxiaoView = (TextView) view.findViewById(R.id.tv_cancel_order_zhijiequxiao);
        otherView = (TextView) view.findViewById(R.id.tv_cancel_order_other);
        commitView = (TextView) view.findViewById(R.id.tv_reject_desc_commit);
        backView = (ImageView) view.findViewById(R.id.iv_reject_desc_back);
        descEdit = (EditText) view.findViewById(R.id.et_reject_desc_edit);

        // Attaches the project's length watcher to the free-text box, with 50 as its limit
        // argument.
        descEdit.addTextChangedListener(new LengthLimitTextWatcher(orderFragment.getActivity(), descEdit, 50, null));

        // Each preset reason follows the same steps: show the loading box, then ask the presenter
        // to cancel with the order id, the two stored preference values and a fixed reason text.
        chexingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingBoxDialog.show(orderFragment.getActivity());
                orderFragment.presenter.cancelOrder(orderId, AppPreferences.getString("app_stoken", "")
                        , AppPreferences.getString("partyid", ""), "车型不符");
            }
        });


        yiwaiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingBoxDialog.show(orderFragment.getActivity());
                orderFragment.presenter.cancelOrder(orderId, AppPreferences.getString("app_stoken", "")
                        , AppPreferences.getString("partyid", ""), "车辆意外无法拉货");
            }
        });

        xianxiajiaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingBoxDialog.show(orderFragment.getActivity());
                orderFragment.presenter.cancelOrder(orderId, AppPreferences.getString("app_stoken", "")
                        , AppPreferences.getString("partyid", ""), "货主已线下叫车运货");
            }
        });

        huoyuanbufuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingBoxDialog.show(orderFragment.getActivity());
                orderFragment.presenter.cancelOrder(orderId, AppPreferences.getString("app_stoken", "")
                        , AppPreferences.getString("partyid", ""), "实物与货源信息不符");
            }
        });

        zhijiequxiaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingBoxDialog.show(orderFragment.getActivity());
                orderFragment.presenter.cancelOrder(orderId, AppPreferences.getString("app_stoken", "")
                        , AppPreferences.getString("partyid", ""), "货主未沟通直接取消");
            }
        });

        otherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focusability is restored before requestFocus because the back handler turns it
                // off, and a non-focusable view cannot take focus; toggle then slides to the text
                // panel.
                descEdit.setFocusable(true);
                descEdit.setFocusableInTouchMode(true);
                //获取焦点
                descEdit.requestFocus();
                slidingMenu.toggle();
            }
        });

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the typed text exactly as entered, with no emptiness check here, so an
                // empty box sends an empty reason.
                LoadingBoxDialog.show(orderFragment.getActivity());
                orderFragment.presenter.cancelOrder(orderId, AppPreferences.getString("app_stoken", "")
                        , AppPreferences.getString("partyid", ""), descEdit.getText().toString());
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes what the other option set up by clearing focus and disabling
                // focusability, so the hidden box stops taking input, then slides back to the
                // reason list.
                descEdit.clearFocus();
                descEdit.setFocusable(false);
                slidingMenu.toggle();
            }
        });

    }


    @Override
    public void show() {
        dialog.show();
    }
}
