/*
 * Shows the image file whose path arrives in the "photourl" extra in a full-screen PhotoView, and
 * closes on a tap. onCreate turns the path into a file Uri and setBigPic loads it, bounded by the
 * screen size, then rotates it. dispatchTouchEvent sees every touch before the view does,
 * finishing on a short press and passing drags on.
 */
package com.bradeno.android.activity.order;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.ScreenUtils;
import com.bradeno.manager.device.PictureManageUtil;
import com.bradeno.manager.ui.photoview.PhotoView;

import java.io.File;

public class SeePicture extends FragmentActivity {

	private PhotoView photo_img;
	/**
	 * Position of the last ACTION_DOWN, kept so the matching ACTION_UP can measure how far the
	 * finger moved.
	 */
	private int downx;
	private int downy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seepicture);
		this.photo_img = (PhotoView) findViewById(R.id.photo_img);
		// The extra must be present: a null path makes new File throw NullPointerException.
		String path = getIntent().getStringExtra("photourl");
		File file = new File(path);
		Uri uri = Uri.fromFile(file);
		Bitmap b = setBigPic(uri);
		photo_img.setImageBitmap(b);
	}

	private Bitmap setBigPic(Uri uri) {
		// The screen width and height are passed as the bounds for loading; the orientation read
		// from the file path then goes with the bitmap to rotateBitmap.
		Bitmap thumbNail = PictureManageUtil.getCompressBm(this, uri, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
		if (!(uri == null)) {
			int degree = PictureManageUtil.getCameraPhotoOrientation(uri.getPath());
			thumbNail = PictureManageUtil.rotateBitmap(thumbNail, degree);
		}
		return thumbNail;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downx = (int) event.getX();
			downy = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			int upx = (int) event.getX();
			int num = Math.abs(upx - downx);
			// Example: down at (100, 200) and up at (103, 198) give num 3 and numy 2, so the
			// screen closes; up at (110, 200) gives num 10 and the event goes on to super.
			int numy = Math.abs((int) event.getY() - downy);
			// A press that ends within 5 pixels in each direction counts as a tap and closes the
			// screen; a longer move is passed on so the PhotoView can still pan and
			// zoom.
			if (num <= 5 && numy <= 5) {
				finish();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}
}
