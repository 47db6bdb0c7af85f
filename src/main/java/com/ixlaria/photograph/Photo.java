/*
 * Lets the user add a picture either by taking a camera shot or by choosing one from the in-app
 * album. The choice comes from a two-item dialog. The camera path creates DCIM/Camera, names the
 * file after the current time, stores that path in mCurrentPhotoFile and imgPath, and starts
 * capture with request code 3023. The album path starts PhotoAlbumActivity with request code 3021.
 * Both results return to the host activity, which can then use readPictureDegree and
 * rotaingImageView to turn the image upright according to its EXIF orientation.
 */
package com.ixlaria.photograph;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import com.draleno.album.PhotoAlbumActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class Photo {

	/**
	 * Set by doTakePhoto before the camera starts. Because the camera writes into this file, the
	 * host reads it, or imgPath, when request 3023 returns.
	 */
	public File mCurrentPhotoFile;
	private final int CAMERA_WITH_DATA = 3023;
	private final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	public String imgPath;

	class FolderDiglogListener implements
			android.content.DialogInterface.OnClickListener {
		AlertDialog.Builder build = new AlertDialog.Builder(context);

		@Override
		public void onClick(DialogInterface dialog, int position) {
			// An analytics event is sent for every tap, before the branch on the chosen item.
			MobclickAgent.onEvent(context, "up_csz");
			switch (position) {
			// The position follows the item order set in start(): 0 is the camera and 1 is the
			// album.
			case 0:
				doTakePhoto();
				dialog.dismiss();
				break;
			case 1:
				doPickPhotoFromGallery();
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	}

	private Activity context;

	public Photo(Activity context) {
		this.context = context;
	}

	public void start() {
		AlertDialog alert = new AlertDialog.Builder(context)
				.setTitle("上传图片")
				.setItems(new String[] { "手机拍照", "手机相册" },
						new FolderDiglogListener()).create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}

	public void doTakePhoto() {
		try {
			// Launch camera to take photo
			PHOTO_DIR.mkdirs(); // Create folder where photos are stored
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
			imgPath = mCurrentPhotoFile.getPath();
			final Intent intent = getTakePickIntent(mCurrentPhotoFile);
			// The result arrives in the activity's onActivityResult with request code 3023.
			context.startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	// Used to provide the actual photo filename
	private static String getPhotoFileName() {
		return "IMG_" + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * Constructs an intent for taking a photo with the camera.
	 */
	private static Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		// EXTRA_OUTPUT makes the camera save the full-size image to f instead of returning a small
		// thumbnail in the result data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	private void doPickPhotoFromGallery() {
		try {
			final ProgressDialog dialog = new ProgressDialog(context);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置进度条的形式为圆形转动的进度条
			dialog.setMessage("数据加载中...");
			dialog.setIndeterminate(false);
			dialog.show();
			Handler handler = new Handler();
			// The spinner closes after a fixed 1000 ms, whether or not the album screen has
			// appeared yet.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					dialog.dismiss();
				}
			}, 1000);
			// Launch picker to choose photo
			final Intent intent = new Intent(context,
					PhotoAlbumActivity.class);
			// Request code 3021 lets the host activity tell album results apart from camera
			// results, which use 3023.
			context.startActivityForResult(intent, 3021);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "图库中找不到照片", Toast.LENGTH_LONG).show();
		}
	}

	public int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			// A missing orientation tag falls back to NORMAL, which leaves the degree at 0.
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return degree;
	}

	public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// createBitmap applies this rotation and sizes the new bitmap to the rotated bounds. For
		// example, a 400x300 image turned by 90 degrees becomes 300x400.
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}
}
