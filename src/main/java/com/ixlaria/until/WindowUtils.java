/*
 * Shows a full-screen overlay window that previews a photo and offers two choices: retake or
 * reselect, and submit. Each choice hides the overlay and then calls back into the given
 * Name_authentication object. The static fields hold the one overlay view and its window manager,
 * and showPopupWindow and hidePopupWindow share them. isShown blocks a second addView until
 * hidePopupWindow has removed the current view.
 */
package com.ixlaria.until;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.activity.Name_authentication;
import com.ixlaria.goodstaxi.R;

public class WindowUtils {
	private static View mView = null;
	private static WindowManager mWindowManager = null;
	private static Context mContext = null;
	/**
	 * Set before addView and reset only by hidePopupWindow, so any show request made while the
	 * overlay is up is ignored.
	 */
	public static Boolean isShown = false;

	public static void showPopupWindow(final Context context, Bitmap photo,final Name_authentication authentication,final int type) {
		// 只在尚未显示时添加遮盖层
		if (!isShown) {
			isShown = true;
			mContext = context.getApplicationContext();
			mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			mView = setUpView(context, photo, authentication,type);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			// A system alert window sits above activities, and Android requires the overlay
			// permission for it.
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			// FLAG_NOT_FOCUSABLE is not set, so the window takes focus and key events reach the
			// key listener set in setUpView.
			params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
			params.format = PixelFormat.TRANSLUCENT;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			params.gravity = Gravity.CENTER;
			mWindowManager.addView(mView, params);
		}
	}

	/**
	 * 移除弹出的Window视图
	 */
	public static void hidePopupWindow() {
		if (isShown && (null != mView)) {
			mWindowManager.removeView(mView);
			isShown = false;
		}
	}

	/**
	 * 创建照片预览视图
	 */
	private static View setUpView(Context context,Bitmap photo,final Name_authentication authentication,final int type) {
		View view = LayoutInflater.from(context).inflate(R.layout.photo, null);
		// onKey fires for both key down and key up, so Back calls hidePopupWindow twice; the
		// isShown check turns the second call into a no-op.
		view.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					hidePopupWindow();
					result = true;
					break;
				}
				return result;
			}
		});
		ImageView daigimg =(ImageView) view.findViewById(R.id.daigimg);
		daigimg.setImageBitmap(photo);
		TextView restphoto=(TextView) view.findViewById(R.id.restphoto);
		// type 1 means the photo came from the camera, so the button retakes; any other value
		// means it was picked, so the button reselects.
		if(type==1){
			restphoto.setText("重新拍照");
		}else{
			restphoto.setText("重新选择");
		}
		TextView tijiaosubmit=(TextView) view.findViewById(R.id.tijiaosubmit);
		restphoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hiding first resets isShown, so the callback can show a new preview.
				hidePopupWindow();
				if(type==1){
					authentication.doTakePhoto();
				}else{
					authentication.getPicFromContent();
				}
				
			}
		});
		tijiaosubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hidePopupWindow();
				authentication.tjiao();
			}
		});
		return view;
	}
}
