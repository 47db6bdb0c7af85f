/*
 * Builds a dimmed sheet anchored to the bottom that asks the user to take a photo or pick one from
 * the album, with an example view above the choices that is chosen by a type code. The constructor
 * inflates the sheet, wraps it in a separate BaseDialog, then fills in the prompt, the button
 * handlers and the example view. show and cancel act on that wrapped dialog. Callers register a
 * PhotoCallback through setCallback, and the photo and album buttons notify it before closing the
 * sheet.
 */
package com.draleno.module.majorclient.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclientSupport.R;
import com.draleno.module.majorclientSupport.ui.RoundAngleImageView;

public class GetAlbumsPicturesDialog
  extends BaseDialog
{
  BaseDialog dialog;
  private View contentView;
  /**
   * May stay null; the handlers check it, so without a callback the buttons just close the sheet.
   */
  PhotoCallback callback;
  
  /**
   * paramInt selects the example view in createPhotoView, and paramString becomes the prompt text
   * at the top of the sheet.
   */
  public GetAlbumsPicturesDialog(Activity paramActivity, int paramInt, String paramString)
  {
    super(paramActivity);
    contentView = LayoutInflater.from(paramActivity).inflate(R.layout.dialog_get_albums_pictures, null);
    dialog = new BaseDialog.BaseDialogBuilder(paramActivity)
      .setContentView(contentView)
      .setGravity(Gravity.BOTTOM)
      .createWithDimAmount(0.6F);
    bindViews(paramActivity, contentView, paramInt, paramString);
  }
  
  /**
   * Maps the type code to an example view: 1 is the head portrait layout, 2 and 3 share
   * dialog_front_card with different tip and image, and 4 and 5 share dialog_driver_license with a
   * different tip and two images. Any other code returns null.
   */
  private View createPhotoView(int paramInt, Activity paramActivity)
  {
    View localView = null;
    switch (paramInt)
    {
    case 1: 
      // If inflating or a view lookup throws, the exception is ignored and localView keeps
      // whatever was assigned before it, possibly null.
      try
      {
        localView = LayoutInflater.from(paramActivity).inflate(R.layout.dialog_head_portrait, null);
      }
      catch (Exception localException) {}
      break;
    case 2: 
      try
      {
        localView = LayoutInflater.from(paramActivity).inflate(R.layout.dialog_front_card, null);
        ((TextView)localView.findViewById(R.id.tvPhotoTips)).setText("请参照示例图上传身份证正面照片");
        ((RoundAngleImageView)localView.findViewById(R.id.imgSfz)).setImageResource(R.drawable.she_fen_z);
      }
      catch (Exception localException) {}
      break;
    case 3: 
      try
      {
        localView = LayoutInflater.from(paramActivity).inflate(R.layout.dialog_front_card, null);
        ((TextView)localView.findViewById(R.id.tvPhotoTips)).setText("请参照示例图上传身份证反面照片");
        ((RoundAngleImageView)localView.findViewById(R.id.imgSfz)).setImageResource(R.drawable.sfz_f);
      }
      catch (Exception localException) {}
      break;
    case 4: 
      try
      {
        localView = LayoutInflater.from(paramActivity).inflate(R.layout.dialog_driver_license, null);
        ((TextView)localView.findViewById(R.id.tvPhotoTips)).setText("请参照示例图摆放驾驶证(正副本去壳)拍照上传");
        ((RoundAngleImageView)localView.findViewById(R.id.imgXszZ)).setImageResource(R.drawable.jsz_z);
        ((RoundAngleImageView)localView.findViewById(R.id.imgXszF)).setImageResource(R.drawable.jsz_f);
      }
      catch (Exception localException) {}
      break;
    case 5: 
      try
      {
        localView = LayoutInflater.from(paramActivity).inflate(R.layout.dialog_driver_license, null);
        ((TextView)localView.findViewById(R.id.tvPhotoTips)).setText("请参照示例图摆放行驶证(正副本去壳)拍照上传");
        ((RoundAngleImageView)localView.findViewById(R.id.imgXszZ)).setImageResource(R.drawable.xing_shi_zheng_z);
        ((RoundAngleImageView)localView.findViewById(R.id.imgXszF)).setImageResource(R.drawable.xing_shi_zheng_f);
      }
      catch (Exception localException) {}
      break;
    default: 
      break;
    }
    return localView;
  }
  
  private void bindViews(Activity paramActivity, View paramView, int paramInt, String paramString)
  {
    ((TextView)paramView.findViewById(R.id.tvPrompt)).setText(paramString);
    ((TextView)paramView.findViewById(R.id.tvPhotograph)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        if (callback != null) {
          callback.onPhotograph();
        }
        // This calls the overridden cancel below, which closes the wrapped dialog only if it is
        // showing.
        cancel();
      }
    });
    ((TextView)paramView.findViewById(R.id.tvAlbumSelection)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        if (callback != null) {
          callback.onAlbumSelected();
        }
        cancel();
      }
    });
    ((LinearLayout)paramView.findViewById(R.id.layCancel)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        // The cancel row skips the callback and only closes the sheet, the same check cancel()
        // makes.
        if ((dialog != null) && (dialog.isShowing())) {
          dialog.dismiss();
        }
      }
    });
    ((FrameLayout)paramView.findViewById(R.id.flContext)).addView(createPhotoView(paramInt, paramActivity));
  }
  
  public void setCallback(PhotoCallback paramPhotoCallback)
  {
    callback = paramPhotoCallback;
  }
  
  @Override
  public void cancel()
  {
    if ((dialog != null) && (dialog.isShowing())) {
      dialog.dismiss();
    }
  }
  
  @Override
  public void show()
  {
    dialog.show();
  }
  
  public static abstract interface PhotoCallback
  {
    public abstract void onPhotograph();
    
    public abstract void onAlbumSelected();
  }
}
