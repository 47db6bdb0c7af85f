/*
 * Head-photo chooser with take-photo, album and cancel rows. The row listeners read the
 * package-visible activity and source fields to call back into the right activity. The constructor
 * stores those fields, inflates the layout and wires the listeners, then creates the inner
 * BaseDialog that show and dismissDialog act on.
 */
package com.bradeno.android.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SetHead
  extends BaseDialog
{
  private static Logger logger = LoggerFactory.getLogger("SetHead");
  /**
   * Package-visible so the row listeners can cast it and call it. source takes 0, 1 or 2 to choose
   * the activity type.
   */
  Activity activity;
  public LinearLayout albumLayout;
  public LinearLayout cancelLayout;
  private BaseDialog dialog;
  private View dialogView;
  public LinearLayout photoUploadLayout;
  int source;
  
  public SetHead(Activity paramActivity, int paramInt)
  {
    super(paramActivity);
    this.activity = paramActivity;
    this.source = paramInt;
    this.dialogView = LayoutInflater.from(paramActivity).inflate(R.layout.sethead, null);
    // Listeners read this.dialog only when clicked, so wiring them before the inner dialog exists
    // works.
    initViews(this.dialogView);
    this.dialog = new BaseDialog.BaseDialogBuilder(this.activity).setView(this.dialogView).create();
  }
  
  private void initViews(View paramView)
  {
    try
    {
      // A missing row makes a later call throw NullPointerException. The exception is printed, and
      // the rows after it get no listener.
      this.photoUploadLayout = ((LinearLayout)paramView.findViewById(R.id.photoUpload));
      this.albumLayout = ((LinearLayout)paramView.findViewById(R.id.albumSelection));
      this.cancelLayout = ((LinearLayout)paramView.findViewById(R.id.canl));
      this.photoUploadLayout.setOnClickListener(new SetHead$1(this));
      this.albumLayout.setOnClickListener(new SetHead$2(this));
      this.cancelLayout.setOnClickListener(new SetHead$3(this));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public void dismissDialog()
  {
    try
    {
      this.dialog.dismiss();
      return;
    }
    catch (Exception localException)
    {
      // Dismiss failures are logged, not rethrown.
      logger.warn("mDialog.dismiss()", localException);
    }
  }
  
  @Override
  public void show()
  {
    this.dialog.show();
  }
}
