/*
 * Shows the signed-in user's profile page, filled from AppPreferences, and lets the user replace
 * the avatar by camera or album. Each avatar path is a chain of startActivityForResult calls:
 * capture or pick, then a system crop, then onActivityResult loads the cropped image into
 * headImageView and hands the file to ImageUploader, with UploadHandler receiving the reply. Audit
 * status strings kept in preferences decide which status icons and badges appear and whether the
 * avatar and ID rows can be edited. photoFile, cropOutputFile, cropOutputUri and cropFailed carry
 * state from the launch of each step to its result.
 */
package com.bradeno.android.activity.myCenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.album.ImageUtils;
import com.draleno.module.common.AppPreferences;
import android.support.v4.content.FileProvider;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.permission.PermissionCallback;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.common.permission.PermissionManager;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.majorclient.ui.dialog.GetAlbumsPicturesDialog;
import com.draleno.module.majorclient.util.ImageUploader;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bradeno.android.activity.homePage.selectcity.SelectCityHomeActivity_;
import com.bradeno.android.activity.registerLogin.VehicleInformationActivity_;
import com.bradeno.android.dialog.BulletBoxServiceDialog;
import com.bradeno.common.util.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EActivity(R.layout.mycenterinfo)
public class MyCenterInfo extends BaseActivity implements GetAlbumsPicturesDialog.PhotoCallback, BulletBoxServiceDialog.ItemSelectListener {

	@ViewById
	ImageView headImageView;
	@ViewById
	ImageView headStatusView;
	@ViewById
	ImageView idCardStatusView;
	@ViewById
	TextView realNameText;
	@ViewById
	TextView mobileText;
	@ViewById
	TextView cityText;
	@ViewById
	TextView idCardBadge;
	@ViewById
	TextView drivingLicenseBadge;
	@ViewById
	TextView vehicleLicenseBadge;

	/**
	 * Request code for cropping a camera photo; onActivityResult dispatches on these values, so
	 * they must stay distinct from each other and from the literal codes 1 and 5.
	 */
	private static final int cropImageRequestCode = 1111;
	private String partyId;

	private DisplayImageOptions imageOptions;

	/**
	 * File URI that cropImage asks the crop activity to write to; the album branch of
	 * onActivityResult reads and uploads from it.
	 */
	private Uri cropOutputUri;
	/**
	 * The camera capture target, which the camera crop also overwrites; it is saved and restored
	 * with instance state so the result handlers can still find it.
	 */
	private File photoFile;
	private UploadHandler uploadHandler = new UploadHandler(this);
	private final int cameraRequestCode = 3023;
	private int pickRequestCode = 100;
	private int cropRequestCode = 200;
	/**
	 * Reset to false each time the album picker opens and set to true only when cropImage could
	 * not start the crop activity.
	 */
	private boolean cropFailed;
	private File cropOutputFile;
	private static Logger log = LoggerFactory.getLogger("MyCenterInfo");

	private static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

	private ImageLoadingListener imageLoadingListener = new DefaultImageLoadListener();
	public final int cityRequestCode = 222;

	/**
	 * The camera writes straight into photoFile, so only the path is needed; resultCode has
	 * already been checked by the caller.
	 */
	private void onCameraCaptured(int resultCode) {
		cropImageFile(photoFile.getAbsolutePath());
	}

	/**
	 * Album crop: asks for a 1:1 crop scaled to 350 by 350 pixels and written to a fixed file, so
	 * each crop replaces the last one. With return-data false no bitmap comes back in the result
	 * Intent, and the image is read from cropOutputUri instead. A null uri does nothing.
	 */
	private void cropImage(Uri uri) {
		if (uri != null) {
			try {
				cropOutputFile = createCropOutputFile();
				cropOutputUri = Uri.fromFile(cropOutputFile);
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 350);
				intent.putExtra("outputY", 350);
				intent.putExtra("return-data", false);
				intent.putExtra("scale", true);
				intent.putExtra("scaleUpIfNeeded", true);
				intent.putExtra("noFaceDetection", true);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				startActivityForResult(intent, cropRequestCode);
			} catch (Exception e) {
				cropFailed = true;
				if (cropOutputFile != null && cropOutputFile.exists()) {
					cropOutputFile.delete();
				}
			}
		}
	}

	/**
	 * Decodes through ImageUtils with 500 by 500 passed as the size limit, then rotates by the
	 * degree ImageUtils reads from the file path, so a photo saved sideways shows upright.
	 */
	private Bitmap loadBitmap(Uri uri) {
		Bitmap bitmap = ImageUtils.decodeBitmap(this, uri, 500, 500);
		if (uri != null) {
			return ImageUtils.rotateBitmap(bitmap, ImageUtils.readPictureDegree(uri.getPath()));
		} else {
			return bitmap;
		}
	}

	/**
	 * Camera crop result: the crop wrote over photoFile, so that file is shown as a circular
	 * drawable and uploaded, with a loading dialog left open until UploadHandler dismisses it.
	 */
	private void applyCroppedAvatar(int resultCode) {
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		if (resultCode == RESULT_OK) {
			Bitmap bitmap = loadBitmap(Uri.fromFile(photoFile));
			headImageView.setImageDrawable(new CircleBitmapDisplayer.CircleDrawable(bitmap, -1, 0.0F));
			if (uploadHelper != null) {
				LoadingBoxDialog.show(MyCenterInfo.this);
				uploadHelper.uploadImage(photoFile.getAbsolutePath(), "ZSTX", uploadHandler);
			}
		}
	}

	@AfterViews
	void initData() {
		// Stored here for the vehicle information screen, which receives it on click.
		partyId = AppPreferences.getString("partyid", "");
		// Options for remote avatars: stub, empty and error drawables, memory and disk caching,
		// EXIF orientation, and circular display.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub_c).showImageForEmptyUri(R.drawable.dark_head)
				.showImageOnFail(R.drawable.ic_error_c).cacheInMemory(true).cacheOnDisk(true)

				.considerExifParams(true).displayer(new CircleBitmapDisplayer(-1, 5.0F)).build();

		refreshUserInfo();
	}

	/**
	 * Fills every row from preferences; a missing key reads as an empty string, so the equals
	 * checks below never meet null.
	 */
	private void refreshUserInfo() {
		if (!TextUtils.isEmpty(AppPreferences.getString("headimg", ""))) {
			ImageLoader.getInstance().displayImage(AppPreferences.getString("headimg", ""), headImageView,
					imageOptions,imageLoadingListener);
		}
		// The status icon stays at its layout visibility unless the avatar status is one of the
		// two audit values, approved or pending.
		if (AppPreferences.getString("zstx", "").equals("已审核") || AppPreferences.getString("zstx", "").equals("未审核")) {
			headStatusView.setVisibility(View.GONE);

		}
		if (AppPreferences.getString("sfz_status", "").equals("已审核") || AppPreferences.getString("sfz_status", "").equals("未审核")) {
			idCardStatusView.setVisibility(View.GONE);
		}
		cityText.setText(StringUtils.nullToDefault(AppPreferences.getString("BindCity", ""), "未绑定"));
		String realname = "";
		if (!TextUtils.isEmpty(AppPreferences.getString("realname", ""))) {
			realname = AppPreferences.getString("realname", "");
		}
		realNameText.setText(realname);
		mobileText.setText(AppPreferences.getString("mobilenumber", ""));
		refreshAuditBadges();
	}

	/**
	 * Each badge gets its coloured background only when its status is exactly the approved string;
	 * pending, empty or any other value gives the gray one.
	 */
	private void refreshAuditBadges() {
		String sfzStatus = AppPreferences.getString("sfz_status", "");
		String jszStatus = AppPreferences.getString("jsz_status", "");
		String xszStatus = AppPreferences.getString("xsz_status", "");
		if (sfzStatus.equals("已审核")) {
			idCardBadge.setBackgroundResource(R.drawable.bg_sheng);
		} else {
			idCardBadge.setBackgroundResource(R.drawable.bg_status_gray);
		}
		if (jszStatus.equals("已审核")) {
			drivingLicenseBadge.setBackgroundResource(R.drawable.bg_jia);
		} else {
			drivingLicenseBadge.setBackgroundResource(R.drawable.bg_status_gray);
		}
		if (xszStatus.equals("已审核")) {
			vehicleLicenseBadge.setBackgroundResource(R.drawable.bg_xing);
		} else {
			vehicleLicenseBadge.setBackgroundResource(R.drawable.bg_status_gray);
		}
	}

	/**
	 * Holds the activity weakly so a reply arriving after the activity is gone does nothing.
	 */
	private class UploadHandler extends Handler {
		private WeakReference<Activity> activityRef;

		public UploadHandler(Activity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Activity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			// Message 3 carries the upload reply text under "info", which is shown to the user
			// whatever it says.
			case 3:
				Bundle data = msg.getData();
				ToastUtils.showToast(data.getString("info"));
				LoadingBoxDialog.dismiss();
				// On the success text the avatar status becomes pending, which blocks further
				// avatar edits on the next click.
				if (TextUtils.equals(data.getString("info"), "上传成功")) {
					AppPreferences.putString("zstx", "未审核");
				}
				break;
			default:
			}
		}
	}

	private void requestCameraPermission() {
		PermissionManager.with(this)
				.permissions(PermissionConstants.PHOTO)
				.callback(new PermissionCallback() {
					@Override
					public void onGranted() {
						launchCamera();
					}

					@Override
					public void onDenied() {
						// From API 23 on, where permissions are asked at runtime, a refusal closes
						// the whole screen; on older versions nothing happens.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							ToastUtils.showToast("请您打开相机的权限，否则无法拍照");
							log.info("相机权限没有打开");
							finish();
						}
					}
				}).request();

	}

	private boolean hasCamera() {
		PackageManager packageManger = getPackageManager();
		boolean result;
		// Either a back or a front camera is enough to go on.
		if (packageManger.hasSystemFeature(PackageManager.FEATURE_CAMERA) || packageManger.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
			result = true;
		} else {
			ToastUtils.showToast("没有找到相机");
			result = false;
		}
		return result;
	}

	private void launchCamera() {
		cameraDir.mkdirs();
		photoFile = new File(cameraDir, createPhotoFileName());
		if (!photoFile.getParentFile().exists()) {
			photoFile.getParentFile().mkdirs();
		}
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// From API 24 on the photo path is passed as a FileProvider content URI with read access
		// granted; older versions use a plain file URI.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, DeviceUtil.getAppPackageName(MyCenterInfo.this) + ".fileProvider", photoFile));
		} else {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		}
		startActivityForResult(intent, cameraRequestCode);
	}

	/**
	 * The millisecond timestamp makes each capture a new file.
	 */
	private String createPhotoFileName() {
		return "IMG_" + System.currentTimeMillis() + ".jpg";
	}

	private void pickFromAlbum() {

		PermissionManager.with(this)
				.permissions(PermissionConstants.PHOTO)
				.callback(new PermissionCallback() {
					@Override
					public void onGranted() {
						cropFailed = false;
						Intent intent = new Intent("android.intent.action.PICK");
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, pickRequestCode);
					}

					@Override
					public void onDenied() {
						// From API 23 on a refusal only shows a toast; older versions open the
						// picker anyway.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
							ToastUtils.showToast("请您打开相册的权限，否则无法拍照");
						} else {
							cropFailed = false;
							Intent intent = new Intent("android.intent.action.PICK");
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							startActivityForResult(intent, pickRequestCode);
						}
					}
				}).request();

	}

	private File createCropOutputFile() {
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/test_crop_image.jpg");
	}

	/**
	 * Camera crop: the input and the output are both photoFile, so the cropped 300 by 300 image
	 * replaces the capture. On API 24 and above the input goes as a content URI with a read grant.
	 */
	public void cropImageFile(String file) {
		File outFile = new File(file);
		if (!outFile.getParentFile().exists()) {
			outFile.getParentFile().mkdirs();
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		Uri imgUri;
		Uri putUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			imgUri = FileProvider.getUriForFile(this, DeviceUtil.getAppPackageName(MyCenterInfo.this) + ".fileProvider", photoFile);
			putUri = Uri.fromFile(photoFile);
		} else {
			imgUri = Uri.fromFile(outFile);
			putUri = Uri.fromFile(photoFile);
		}
		intent.setDataAndType(imgUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, putUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, cropImageRequestCode);
	}

	/**
	 * Permission is asked only when the device reports a camera; any exception is logged and the
	 * flow stops.
	 */
	public void takePhoto() {
		try {
			boolean hasCamera = hasCamera();
			if (hasCamera) {
				requestCameraPermission();
			}
		} catch (Exception e) {
			log.warn("takePhoto fail", e);
		}
	}

	@Override
	public void onItemSelected(int item) {
		switch (item) {
		case 0:
			break;
		case 1:
			RealNameAuthenticationActivity_.intent(this).start();
			break;
		default:
			break;
		}
	}

	// SetHead's names for the two pickers.
	public void doTakePhoto() { takePhoto(); }

	public void doPickPhotoFromGallery() { pickPhoto(); }

	public void pickPhoto() {
		pickFromAlbum();
	}

	/**
	 * Called by GetAlbumsPicturesDialog when the user chooses the camera.
	 */
	@Override
	public void onPhotograph() {
		takePhoto();
	}

	@Override
	public void onAlbumSelected() {
		pickPhoto();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The first switch handles plain screen returns whatever their result code; the avatar
		// steps below run only on RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);
		try {
			switch (requestCode) {
			// 5 is the request code used when the real-name row starts ModifyName.
			case 5:
				if (data != null) {
					String realName = data.getStringExtra("etRealName");
					realNameText.setText(StringUtils.nullToEmpty(realName));
				}
				break;
			// 1 matches startForResult(1) from the member certification row; the badges are
			// re-read because the audit statuses may have changed.
			case 1:
				refreshAuditBadges();
				break;
			case cityRequestCode:
				if (data != null) {
					cityText.setText(data.getStringExtra("tvgBelongingCity"));
				}
				// The city shown is the BindCity preference, which replaces any text taken from
				// the returned Intent.
				cityText.setText(AppPreferences.getString("BindCity", ""));
				break;
			default:
				break;
			}
			if (resultCode == RESULT_OK) {
				if (requestCode == cameraRequestCode) {
					onCameraCaptured(resultCode);
				}
				if (requestCode == cropImageRequestCode) {
					applyCroppedAvatar(resultCode);
				}
				if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
					if (data == null) {
						return;
					}
					Uri uri;
					// Both branches read data.getData(), so the version makes no difference here.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						uri = data.getData();
					} else {
						uri = data.getData();
					}
					cropImage(uri);
				}
				// A null result with no crop output file and cropFailed still false sends the user
				// back to the album picker; cropFailed is set only when the crop intent could not be
				// started, which stops that loop.
				if (requestCode == cropRequestCode && resultCode == RESULT_OK) {
					if (data == null && (cropOutputFile == null || !cropOutputFile.exists())) {
						if (!cropFailed) {
							pickPhoto();
						}
						return;
					}
					// The preview is set only from a bitmap that decoded and is not recycled; the
					// upload uses the file path and does not depend on the preview.
					if (cropOutputUri != null) {
						Bitmap bitmap = loadBitmap(cropOutputUri);
						if (uploadHelper != null) {
							LoadingBoxDialog.show(this);
							uploadHelper.uploadImage(cropOutputUri.getPath(), "ZSTX", uploadHandler);
						}
						if (bitmap != null && !bitmap.isRecycled()) {
							headImageView.setImageDrawable(new CircleBitmapDisplayer.CircleDrawable(bitmap, -1, 0.0F));
						}
					}
				}
			}
		} catch (NullPointerException e) {

		} catch (Exception localException) {

		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static collection of displayed images kept by DefaultImageLoadListener.
		DefaultImageLoadListener.displayedImages.clear();
	}



	@Click({R.id.rlHeadPortrait, R.id.rlRealName, R.id.rlMemberCertification,R.id.rlVehicleInformation,R.id.rlCityLocation})
	public void onGoToClick(View view) {
		switch (view.getId()) {
		// The avatar can be changed only while its status is neither approved nor pending;
		// otherwise the picker dialog opens and calls back onPhotograph or onAlbumSelected.
		case R.id.rlHeadPortrait:
			//头像不能设置
			if (AppPreferences.getString("zstx", "").equals("已审核")) {
				ToastUtils.showToast("您的头像审核通过,不能修改！");
				LogManager.reportEvent(MyCenterInfo.this, "P041001");
				
			}
			//头像未审核不能设置
			else if (AppPreferences.getString("zstx", "").equals("未审核")) {
				ToastUtils.showToast("抱歉,头像审核中不能修改！");
			}else{
			GetAlbumsPicturesDialog getAlbumsPicturesDialog = new GetAlbumsPicturesDialog(MyCenterInfo.this, 1, "");
			getAlbumsPicturesDialog.setCallback(MyCenterInfo.this);
			getAlbumsPicturesDialog.show();
			}
			break;

		case R.id.rlVehicleInformation:
			// 车辆信息
			LogManager.reportEvent(MyCenterInfo.this, "P041002");
			// Type 3 and the stored party id are passed through the generated intent builder.
			VehicleInformationActivity_.intent(MyCenterInfo.this).type(3).partyId(partyId).start();
			break;
		case R.id.rlRealName:
			// Same rule as the avatar: the name can be edited only when the ID-card status is
			// neither approved nor pending.
			if (AppPreferences.getString("sfz_status", "").equals("已审核")) {
				ToastUtils.showToast("您的身份证审核通过,不能修改！");
				
			}else if (AppPreferences.getString("sfz_status", "").equals("未审核")) {
				ToastUtils.showToast("抱歉,身份证审核中不能修改！");
			}else{
			Intent intent = new Intent(MyCenterInfo.this, ModifyName.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 5);
			}
			break;
		case R.id.rlMemberCertification:
			// 会员认证
			LogManager.reportEvent(MyCenterInfo.this, "P040200");
			RealNameAuthenticationActivity_.intent(this).startForResult(1);
			break;
		case R.id.rlCityLocation:
			Intent cityintent = new Intent(this, SelectCityHomeActivity_.class);
			startActivityForResult(cityintent, cityRequestCode);
			LogManager.reportEvent(MyCenterInfo.this, "P041900");
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The result is passed on to PermissionManager, whose callbacks drive the camera and album
		// flows.
		PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores photoFile so the camera and crop results still find the file if the activity
		// was recreated while another app was in front.
		if (savedInstanceState != null && savedInstanceState.containsKey("file")) {
			photoFile = new File(savedInstanceState.getString("file"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("file", photoFile.getAbsolutePath());
		}
	}

	/**
	 * Built with this activity when the instance is created; both crop result paths upload through
	 * it and skip the upload if it is null.
	 */
	private ImageUploader uploadHelper = new ImageUploader(this);

}
