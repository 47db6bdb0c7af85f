/*
 * Shows one photo full screen, with buttons to select it or cancel. The path arrives in the
 * "photo_paths" extra. Select hands that path back as the album screen's result and closes the
 * whole picking flow through the shared ActivityManager registry. Cancel closes only this screen.
 */
package com.ixlaria.device;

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
	private String path;
	BitmapDrawable bmDrawable;
	private TextView selectBtn, cancelBtn;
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
				// This handler requires both "PhotoAlbumActivity" and "PhotoActivity" to be
				// registered. If either is missing, getActivity returns null here.
				Intent it = new Intent();
				it.putExtra("filePath", path);
				// The result is set on the album activity, not on this one, so its caller gets
				// "filePath" when the album finishes.
				ActivityManager.getActivity("PhotoAlbumActivity").setResult(Activity.RESULT_OK, it);
				ActivityManager.getActivity("PhotoAlbumActivity").finish();
				ActivityManager.getActivity("PhotoActivity").finish();
				// Unregistering after finish keeps the static map from holding the closed
				// activities.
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

	private void setBigPic() {
		// The photo is loaded compressed, then rotated by the orientation read from the same file,
		// so it displays upright.
		Bitmap bitmap = PictureManageUtil.getCompressBm(path);
		int or = PictureManageUtil.getCameraPhotoOrientation(path);
		bitmap = PictureManageUtil.rotateBitmap(bitmap, or);
		bmDrawable = new BitmapDrawable(getResources(), bitmap);
		mBigPic.setImageDrawable(bmDrawable);
	}
	
	@Override
	public void onClick(View v) {

	}
}
