/*
 * Shows one photo full screen, taken from the path in the photo_paths extra, and lets the user
 * confirm or cancel the choice. Confirming hands the path back to the album screen and closes the
 * whole photo-picking stack.
 */
package com.bradeno.manager.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;

public class PhotoBicPicActivity extends Activity implements View.OnClickListener {
	private ImageView mBigPic;
	BitmapDrawable bmDrawable;
	 private  String path;
	 private TextView selectBtn,cancelBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_bigpic_layout);
		mBigPic = (ImageView) findViewById(R.id.photo_bigpic);
		 path = getIntent().getStringExtra("photo_paths");
		selectBtn = (TextView) findViewById(R.id.bigpic_select);
		cancelBtn = (TextView) findViewById(R.id.bigpic_cancle);
		selectBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 把选中的图片路径返回给相册页面, 并关闭相关页面
				Intent it = new Intent();
				it.putExtra("filePath", path);
				// setResult has to come before finish, since an activity's result is delivered
				// when it finishes; both screens are then also dropped from ActivityManager's
				// registry by name.
				ActivityManager.getActivity("PhotoAlbumActivity").setResult(Activity.RESULT_OK, it);
				ActivityManager.getActivity("PhotoAlbumActivity").finish();
				ActivityManager.getActivity("PhotoActivity").finish();
				ActivityManager.removeActivity("PhotoAlbumActivity");
				ActivityManager.removeActivity("PhotoActivity");
				PhotoBicPicActivity.this.finish();
				
				
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PhotoBicPicActivity.this.finish();
			}
		});
		setBigPic();
	}
	@Override
	public void onClick(View arg0) {

	}

	private void setBigPic() {
		// The image is loaded compressed, then turned by the camera orientation read from the same
		// file so that it displays upright.
		Bitmap bitmap = PictureManageUtil.getCompressBm(path);
		int rotate = PictureManageUtil.getCameraPhotoOrientation(path);
		bitmap = PictureManageUtil.rotateBitmap(bitmap, rotate);
		bmDrawable = new BitmapDrawable(getResources(), bitmap);
		mBigPic.setImageDrawable(bmDrawable);
	}

}
