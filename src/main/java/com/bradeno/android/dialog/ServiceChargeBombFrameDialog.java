/*
 * Shows a bottom-anchored dialog summarising a waiting fee. The constructor inflates the layout,
 * wraps it in an inner BaseDialog and fills it through bindInfo, which formats minute counts with
 * formatDuration. show and cancel act on the inner dialog and check its showing state first, and
 * the close listener calls cancel.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.rpc.response.ehuodiapi.WaitingFee;

/**
 * 超时费用弹框
 */
public class ServiceChargeBombFrameDialog extends BaseDialog {
    /**
     * The window actually displayed. This instance is only a wrapper, so show and cancel forward
     * to this field.
     */
    private BaseDialog dialog;
    private View dialogView;
    
    
    public ServiceChargeBombFrameDialog(Context context, WaitingFee info) {
        super(context);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_service_charge_bomb_frame, null);
        dialog = new BaseDialog.BaseDialogBuilder(context)
                .setView(dialogView)
                .setGravity(Gravity.BOTTOM)
                .build(0);
        bindInfo(dialogView, info);
    }
    
    /**
     * Turns a minute count string into hours and minutes text. "45" gives "45分钟", "125" gives 2
     * hours and 5 minutes as "2小时5分钟", and "120" gives "2小时" because a zero minute part is left
     * off. Empty or null input returns an empty string. Non-numeric input makes parseInt throw;
     * the empty catch swallows it and the empty string is returned.
     */
    private String formatDuration(String time) {
        String ReTipContent = "";
        try {
            if (TextUtils.isEmpty(time)) {
                ReTipContent = "";
            } else {
                if (Integer.parseInt(time) < 60) {
                    ReTipContent = time + "分钟";
                } else {
                    int hours = Integer.parseInt(time) / 60;
                    int minutes = Integer.parseInt(time) % 60;
                    StringBuffer temp = new StringBuffer(hours + "小时");
                    if (minutes != 0) {
                        temp.append(minutes + "分钟");
                    }
                    ReTipContent = temp.toString();
                }
            }
        } catch (Exception e) {
            
        }
        return ReTipContent;
    }
    
    private void bindInfo(View view, WaitingFee info) {
        ImageView imgClose = view.findViewById(R.id.imgClose);
        // The close icon's listener holds this wrapper and calls its cancel, which reaches the
        // inner dialog.
        imgClose.setOnClickListener(new ServiceChargeBombFrameDialog$1(this));
        
        TextView tvCostInfo = view.findViewById(R.id.tvOvertime);
        TextView tvNoTimeOutCostInfo = view.findViewById(R.id.tvNoTimeout);
        FrameLayout flTimeOut = view.findViewById(R.id.flTimeOut);
        TextView tvTimeOut = view.findViewById(R.id.tvTimeOut);
        TextView tvTotal = view.findViewById(R.id.tvTotalTime);
        LinearLayout layTimeOut = view.findViewById(R.id.layTimeOut);
        LinearLayout layOperationNotStandard = view.findViewById(R.id.layOperationNotStandard);
        
        if (info != null) {
            String overTime = this.formatDuration(info.getOverTime());
            // "0" is checked on its own because formatDuration("0") returns "0分钟", not an empty
            // string. Without this check a zero overtime would show a cost line.
            if (TextUtils.isEmpty(overTime) || "0".equals(info.getOverTime())) {
                tvNoTimeOutCostInfo.setVisibility(View.VISIBLE);
                flTimeOut.setVisibility(View.GONE);
                
            } else {
                tvCostInfo.setVisibility(View.VISIBLE);
                // The fee is concatenated as returned by getWaitCost, so a null cost shows as the
                // text "null".
                tvCostInfo.setText("超时费:" + info.getWaitCost() + "元");
                tvTimeOut.setText(overTime);
            }
            
            String total = this.formatDuration(info.getWaitTime());
            // The total is set only when formatting gave text. Otherwise the layout's own text
            // stays.
            if (!TextUtils.isEmpty(total)) {
                tvTotal.setText(total);
            }
        } else {
            // With no fee info the whole timeout section is hidden and the non-standard-operation
            // layout is shown instead.
            layTimeOut.setVisibility(View.GONE);
            layOperationNotStandard.setVisibility(View.VISIBLE);
        }
    }
    
    
    @Override
    public void cancel() {
        // Dismisses only while the dialog is showing, so repeated cancel calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    
    @Override
    public void show() {
        // Shows only when the dialog is not already showing, so a second show call has no effect.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
