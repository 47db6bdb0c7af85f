/*
 * Provides a top-anchored menu for adding a document: the take-photo and pick-from-album rows call
 * back into the DocumentCamera that created it. The back and cancel rows only dismiss the menu.
 * The constructor inflates the layout, wires one shared click listener, and builds an inner
 * BaseDialog around that view. show and canl act on the inner dialog, not on this object itself.
 */
package com.bradeno.android.baseAdapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.myCenter.webview.hleper.BaseDialog;
import com.bradeno.android.activity.order.DocumentCamera;

/**
 * 上传单证上拉菜单
 */

public class UploadDocuments extends BaseDialog {

	private View view;
	private ImageView go_back;
	private TextView photosDocuments, albumDocuments, cancelDocuments, titles;
	private DocumentCamera camera;
	private BaseDialog mDialog;

	/**
	 * Can be called any time after construction, because initView has already found the title
	 * view.
	 */
	public void setTitle(String title){
		titles.setText(title);
	}

	public UploadDocuments(DocumentCamera camera) {
		super(camera);
		this.camera = camera;
		view = LayoutInflater.from(camera).inflate(R.layout.upload_documents,
				null);
		initView(view);
		// This inner dialog is the window that is actually shown and dismissed, so show is
		// overridden to use it.
		mDialog = new BaseDialog.Builder(camera).setView(view).setheight()
				.setGravity(Gravity.TOP).create();
	}

	private void initView(View view) {
		go_back = (ImageView) view.findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		photosDocuments = (TextView) view.findViewById(R.id.photosDocuments);
		albumDocuments = (TextView) view.findViewById(R.id.albumDocuments);
		cancelDocuments = (TextView) view.findViewById(R.id.cancelDocuments);
		titles = (TextView) view.findViewById(R.id.title);
		go_back.setOnClickListener(clickListener);
		photosDocuments.setOnClickListener(clickListener);
		albumDocuments.setOnClickListener(clickListener);
		cancelDocuments.setOnClickListener(clickListener);
	}

	@Override
	public void show() {
		mDialog.show();
	}

	public void canl() {
		mDialog.dismiss();
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initView attaches it.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.go_back:
				canl();
				break;
			case R.id.photosDocuments:
				// The photo and album actions leave the menu open; only back and cancel call canl.
				camera.openCamera();
				break;
			case R.id.albumDocuments:
				// 从相册选择
				camera.openAlbum();
				break;
			case R.id.cancelDocuments:
				canl();
				break;
			default:
				break;
			}
		}
	};

}
