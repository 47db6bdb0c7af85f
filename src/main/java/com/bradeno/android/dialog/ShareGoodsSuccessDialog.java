/*
 * Centered dialog shown after a goods share. It offers skip and cancel buttons. The constructor
 * keeps the delivery result, builds an inner BaseDialog around the inflated layout, then wires
 * both listeners; show and cancel forward to the inner dialog.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;

public class ShareGoodsSuccessDialog
  extends BaseDialog
{
  /**
   * Package-visible so the skip listener can read the order id and share party.
   */
  DeliveryResultInfo goodsInfo;
  private TextView cancelView;
  private BaseDialog dialog;
  private View dialogView;
  private TextView skipView;
  
  public ShareGoodsSuccessDialog(Context paramContext, DeliveryResultInfo paramDeliveryResultInfo)
  {
    super(paramContext);
    this.goodsInfo = paramDeliveryResultInfo;
    this.dialogView = LayoutInflater.from(paramContext).inflate(R.layout.dialog_share_goods_come, null);
    this.dialog = new BaseDialog.BaseDialogBuilder(paramContext).setView(this.dialogView).setGravity(Gravity.CENTER).build(50);
    initViews(this.dialogView, paramContext);
  }
  
  private void initViews(View paramView, Context paramContext)
  {
    this.skipView = ((TextView)paramView.findViewById(R.id.tv_share_goods_skip));
    this.cancelView = ((TextView)paramView.findViewById(R.id.tv_share_goods_cancel));
    // The skip listener receives the constructor's context, which it later uses to start the next
    // activity.
    this.skipView.setOnClickListener(new ShareGoodsSuccessDialog$1(this, paramContext));
    this.cancelView.setOnClickListener(new ShareGoodsSuccessDialog$2(this));
  }
  
  @Override
  public void cancel()
  {
    this.dialog.dismiss();
  }
  
  @Override
  public void show()
  {
    this.dialog.show();
  }
}
