/*
 * Shows a full-width dialog pinned to the top of the screen that offers taking a photo or picking
 * an album image for a document, with back and cancel controls. The constructor inflates the
 * layout, binds its views and attaches one shared UploadClickListener to all four buttons. It then
 * builds an inner BaseDialog that holds the content, and show and dismissDialog act on that inner
 * dialog. The listener reaches back through the camera field to open the chosen source.
 */
package com.bradeno.android.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseDialog;
import com.bradeno.android.activity.order.DocumentCamera;

public class DocumentUploadDialog extends BaseDialog{

	private View contentView;
	/**
	 * Inner dialog built at the end of the constructor; show and dismissDialog forward to it.
	 */
	private BaseDialog dialog;
	/**
	 * Package-visible so UploadClickListener can call openCamera or openAlbum on it.
	 */
	DocumentCamera camera;
	private TextView photosButton;
	private TextView albumButton;
	private TextView cancelButton;
	private TextView  titleView;
	private ImageView  backButton;
	
	/**
	 * Field initialisers run before the constructor body, so the listener already exists when
	 * bindViews attaches it.
	 */
	private View.OnClickListener clickListener = new UploadClickListener(this);
	public DocumentUploadDialog(DocumentCamera camera) {
		super(camera);
		this.camera = camera;
		contentView = LayoutInflater.from(camera).inflate(R.layout.upload_documents, null);
		bindViews(contentView);
		this.dialog = new BaseDialog.BaseDialogBuilder(camera).setView(contentView).setFullWidth().setGravity(Gravity.TOP).create();
	}
	
	private void bindViews(View view){
		backButton = (ImageView)view.findViewById(R.id.go_back);
		backButton.setVisibility(View.VISIBLE);
		photosButton = (TextView)view.findViewById(R.id.photosDocuments);
		albumButton = (TextView)view.findViewById(R.id.albumDocuments);
		cancelButton = (TextView)view.findViewById(R.id.cancelDocuments);
		// This id comes from a different R class than the other views, and the inflated layout
		// must contain it for setTitle to work.
		titleView = (TextView)view.findViewById(tf56.wallet.R.id.title);
		backButton.setOnClickListener(clickListener);
		photosButton.setOnClickListener(clickListener);
		albumButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
	
	public void dismissDialog(){
		this.dialog.dismiss();
	}
	
	public void setTitle(String title){
		this.titleView.setText(title);
	}
	
	@Override
	public void show(){
		this.dialog.show();
	}
}
