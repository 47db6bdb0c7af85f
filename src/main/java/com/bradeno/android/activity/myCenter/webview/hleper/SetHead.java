/*
 * Shows a dialog with take-photo, pick-from-gallery and cancel rows and forwards the choice to the
 * hosting activity. The constructor inflates the layout, wires the three rows, then builds the
 * inner dialog through BaseDialog.Builder; show and canl act on that inner dialog.
 */
package com.bradeno.android.activity.myCenter.webview.hleper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.myCenter.MyCenterInfo;
import com.bradeno.android.activity.registerLogin.Authentication;

public class SetHead extends BaseDialog{

	public LinearLayout photoUpload; // 拍照上传
	public LinearLayout albumSelection; // 相册选择
	public LinearLayout canl;
	/**
	 * Chooses which activity class ct is cast to when a row is tapped: 0 for Authentication, 1 for
	 * MyCenterInfo; any other value only dismisses.
	 */
	private int type;
	private View view ;
	private Activity ct;
	private BaseDialog mDialog;
	public SetHead(Activity context,int type) {
		super(context);
		this.ct = context;
		this.type = type;
		view = LayoutInflater.from(context).inflate(R.layout.sethead, null);
		initView(view);
		mDialog = new Builder(ct).setView(view).create();
	}

	private void initView(View view) {
		// Exceptions from the lookups or listener setup are printed and swallowed, so the
		// constructor still builds the dialog.
		try {
			photoUpload = (LinearLayout) view
					.findViewById(R.id.photoUpload);
			albumSelection = (LinearLayout) view
					.findViewById(R.id.albumSelection);
			canl = (LinearLayout) view.findViewById(R.id.canl);
			photoUpload.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismisses before handing control to the activity to take a photo.
					canl();
					if (type == 0 ) {
						((Authentication) ct).doTakePhoto();
					}
					else if(type == 1){
						((MyCenterInfo) ct).doTakePhoto();
					}
				}
			});
			albumSelection.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					canl();
					if (type == 0) {
						((Authentication) ct).doPickPhotoFromGallery();
					}
					else if(type == 1){
						((MyCenterInfo) ct).doPickPhotoFromGallery();
					}
				}
			});

			canl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					canl();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show() {
		mDialog.show();
	}

	public void canl() {
		mDialog.dismiss();
	}

}
