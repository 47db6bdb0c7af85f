/*
 * Builds and shows a dialog in which the user can pick one of several reason options or type a
 * description for the given order. The constructor stores the home page, order id and rejection
 * count, inflates the layout and wraps it in an inner BaseDialog. It then calls bindViews, which
 * wires each option to a listener class that reads this object's package-private fields. show and
 * dismissIfShowing act on the inner dialog, not on this object's own BaseDialog state.
 */
package com.bradeno.android.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.bradeno.android.activity.HomePage;
import com.bradeno.common.text.TextLengthWatcher;
import com.bradeno.manager.ui.customUI.SlidingLayout;

public class RejectOrderDialog extends BaseDialog{

    HomePage homePage;

    private View dialogView;

    /**
     * Inner dialog that is actually shown, with dialogView as its content.
     */
    private BaseDialog dialog;

    private TextView countView, feeView, cargoSourceView, operationView, orderInfoView, unableToDeliverView, otherView, commitView;

    private int rejectCount;

    private ImageView backView;

    SlidingLayout slidingLayout;

    EditText descEdit;

    String orderId;

    public RejectOrderDialog(HomePage context, String orderId, int rejectCount) {
        super(context);
        // homePage and rejectCount must be assigned before bindViews runs, since bindViews passes
        // homePage to the text watcher and reads rejectCount for the heading.
        this.homePage = context;
        this.orderId = orderId;
        this.rejectCount = rejectCount;
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_reject_order_parent, null);
        dialog = new BaseDialog.BaseDialogBuilder(context)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setContentView(dialogView)
                .create(50);
        bindViews(dialogView);
        // Back presses and outside touches do not cancel it; within this class it is closed only
        // through dismissIfShowing.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void dismissIfShowing() {
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void bindViews(View dialogView) {
        slidingLayout = (SlidingLayout)dialogView.findViewById(R.id.sll_slide_menu);
        countView = (TextView) dialogView.findViewById(R.id.tv_reject_order_count);
        feeView = (TextView) dialogView.findViewById(R.id.tv_reject_feiyong);
        cargoSourceView = (TextView) dialogView.findViewById(R.id.tv_reject_huoyuan);
        operationView = (TextView) dialogView.findViewById(R.id.tv_reject_caozuo);
        orderInfoView = (TextView) dialogView.findViewById(R.id.tv_reject_paidanxinxi);
        unableToDeliverView = (TextView) dialogView.findViewById(R.id.tv_reject_wufapeisong);
        otherView = (TextView) dialogView.findViewById(R.id.tv_reject_other);
        commitView = (TextView) dialogView.findViewById(R.id.tv_reject_desc_commit);

        // 滑出的dialog
        backView = (ImageView) dialogView.findViewById(R.id.iv_reject_desc_back);
        descEdit = (EditText) dialogView.findViewById(R.id.et_reject_desc_edit);
        descEdit.addTextChangedListener(new TextLengthWatcher(homePage, descEdit, 50, null));

        // Example: a count of 0 shows the prompt text, while a count of 3 shows the count text
        // built with 3.
        if(rejectCount==0){
            countView.setText("请选择原因");
        }else{
            countView.setText("今天已拒" + rejectCount +"单");
        }
        // Each listener gets this dialog so it can reach homePage, orderId, descEdit or
        // slidingLayout when tapped.
        cargoSourceView.setOnClickListener(new CargoSourceClickListener(this));
        feeView.setOnClickListener(new FeeClickListener(this));
        operationView.setOnClickListener(new OperationClickListener(this));
        orderInfoView.setOnClickListener(new OrderInfoClickListener(this));
        unableToDeliverView.setOnClickListener(new UnableToDeliverClickListener(this));
        otherView.setOnClickListener(new OtherClickListener(this));
        commitView.setOnClickListener(new CommitClickListener(this));
        backView.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void show() {
        dialog.show();
    }
}
