/*
 * Runs a real-name verification screen where the user uploads photos for three documents: ID card,
 * driver's license and vehicle license. Loaders 2, 3 and 4 fetch each document's review status on
 * start. onLoadFinished turns each status into a label and decides whether that document's slot
 * can be tapped. Tapping a slot stores its position in index, which every per-slot array shares.
 * The photo then comes from the camera or the album, is previewed, and is sent by UploadFileTask.
 * Its result arrives in handler, which restarts that slot's status loader. Loader 1 separately
 * submits the ID number typed into showSfz's dialog.
 */
package com.ixlaria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
import com.ixlaria.AsyncTask.UploadFileTask;
import com.ixlaria.biz.MainImpl;
import com.ixlaria.biz.Mianbiz;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.album.PhotoAlbumActivity;
import com.bradeno.manager.device.PicAdapter;
import com.bradeno.manager.device.PictureManageUtil;
import com.ixlaria.dialog.PublicDialog;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.ixlaria.until.WindowUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Name_authentication extends BaseActivity implements
		LoaderCallbacks<Map<String, String>>, OnClickListener {
	private LinearLayout show_btn, show_btn_hh;
	private ImageView shilitu;
	private Button r_phone, x_sele, cancle;
	private FrameLayout shenghe;
	private TextView textshili, restphoto, tijiaosubmit;
	private ImageView daigimg; //待认证图片 预览

	/**
	 * Request code for the camera intent; onActivityResult matches it to read the photo written to
	 * mCurrentPhotoFile.
	 */
	private final int CAMERA_WITH_DATA = 3023;
	private EditText realname;
	private TextView sfzNum;
	private LinearLayout setsfzNum;// 修改身份证布局

	private String partyid = "";

	private LoaderManager lm;
	private ImageView s_icon, j_icon, x_icon;
	private LinearLayout show_sfz, show_jsz, show_xsz;
	private FrameLayout click_sfz, click_jsz, cilck_xsz;
	private ImageView return_shiming;
	/**
	 * Parallel per-slot arrays indexed 0 = ID card, 1 = driver's license, 2 = vehicle license;
	 * findview fills them in that order.
	 */
	private ImageView[] img = new ImageView[3];
	private LinearLayout[] layouts = new LinearLayout[3];
	private TextView[] tongguo = new TextView[3];
	private TextView errorinfo, s_tongguo, j_tongguo, x_tongguo;
	/**
	 * Slot chosen by the last tap on a document frame, read by onActivityResult, setBitmap and
	 * tjiao; it stays 0 until a slot is tapped.
	 */
	private int index = 0;

	/**
	 * Item codes sent with the upload and the status query; their order must match the slot order
	 * and the loader ids 2 to 4.
	 */
	private String[] zheng = { "ZJTP", "JSZ", "XSZ" };

	private FrameLayout[] cc = new FrameLayout[3];
	private ImageView[] mm = new ImageView[3];

	private List<String> imglist = new ArrayList<String>();
	
	private List<Integer> indd = new ArrayList<Integer>();

	/**
	 * Review description per slot from the last status result, shown in errorinfo when that slot
	 * is tapped.
	 */
	private String[] error = new String[3];

	private Mianbiz biz = new MainImpl();
	/**
	 * Path of the photo waiting in the preview; tjiao uploads whatever this holds.
	 */
	private String imgfile = "";

	// 临时的照片
	private File mCurrentPhotoFile;
	private String imgPath;
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/**
	 * Records the source of the pending photo, 1 for camera and 2 for album, so the retake button
	 * repeats the same source.
	 */
	private int zaoispai = 1;

	// 异步图片上传结果，上传后重新查询对应证件的审核状态
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The upload result carries a message under "info" and the item code under "item";
			// only ZJTP, JSZ and XSZ trigger a refresh.
			Bundle bundle = msg.getData();
			String message = bundle.getString("info");
			String item = bundle.getString("item");
			Toast.makeText(Name_authentication.this, message, 1).show();
			if (CrashHandler.isNetworkAvailable(Name_authentication.this)) {
				if (item.equals("ZJTP")) {
					// initLoader reuses a loader that already exists under the same id, so
					// destroying it first forces a fresh status request (ZJTP to 2, JSZ to 3, XSZ
					// to 4).
					lm.destroyLoader(2);
					getlm(2);
				} else if (item.equals("JSZ")) {
					lm.destroyLoader(3);
					getlm(3);
				} else if (item.equals("XSZ")) {
					lm.destroyLoader(4);
					getlm(4);
				}
			} else {
				Toast.makeText(Name_authentication.this, "网络异常，请检查网络连接", 5000).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera may run while this activity is recreated, so the output file path saved in
		// onSaveInstanceState is restored before any result arrives.
		if (savedInstanceState != null
				&& savedInstanceState.getString("mCurrentPhotoFile") != null) {
			mCurrentPhotoFile = new File(
					savedInstanceState.getString("mCurrentPhotoFile"));
		}
		setContentView(R.layout.name_authentication);
		lm = getSupportLoaderManager();
		partyid = SaveData.getString("partyid", "");
		findview();
		setlistenter();
		PublicDialog.showDilog(this);
		// Three status queries start at once; each one updates only its own slot in
		// onLoadFinished.
		lm.initLoader(2, null, this);
		lm.initLoader(3, null, this);
		lm.initLoader(4, null, this);
	}

	/**
	 * 按返回键先关闭待提交预览或拍照选择按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first closes the photo preview, then the source-choice panel, and only then
		// reaches the default handling. Returning early without calling super.onKeyDown keeps the
		// press from reaching the base back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (shenghe.getVisibility() == View.VISIBLE) {
				shenghe.setVisibility(View.GONE);
				return false;
			} else if (show_btn.getVisibility() == View.VISIBLE) {
				show_btn.setVisibility(View.GONE);
				show_btn_hh.setVisibility(View.VISIBLE);
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the path is kept; onActivityResult needs it to find the photo the camera wrote.
		if (mCurrentPhotoFile != null) {
			outState.putString("mCurrentPhotoFile", mCurrentPhotoFile.getPath());
		}
	}

	/**
	 * 友盟 数据统计
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 获取手机图库的图片
	 */
	public void getPicFromContent() {
		try {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The camera wrote the full image to mCurrentPhotoFile through EXTRA_OUTPUT, so the
			// result intent is not read here.
			if (requestCode == CAMERA_WITH_DATA) {
				zaoispai = 1;
				int degree = readPictureDegree(mCurrentPhotoFile
						.getAbsolutePath());
				Options opts = new Options();
				// A sample size of 2 halves both sides. For example, a 4000x3000 photo decodes to
				// 2000x1500, and with an EXIF rotation of 90 it becomes 1500x2000.
				opts.inSampleSize = 2;
				Bitmap cbitmap = BitmapFactory.decodeFile(
						mCurrentPhotoFile.getAbsolutePath(), opts);
				Bitmap newbitmap = rotaingImageView(degree, cbitmap);
				img[index].setMaxHeight(60);
				img[index].setMaxWidth(80);
				// Only the path is kept for upload; the decoded bitmap serves just the thumbnail
				// and the preview.
				imgfile = mCurrentPhotoFile.getPath();

				show_btn.setVisibility(View.GONE);
				show_btn_hh.setVisibility(View.VISIBLE);
				img[index].setImageBitmap(newbitmap);
				img[index].setVisibility(View.VISIBLE);
				tongguo[index].setVisibility(View.GONE);
				shenghe.setVisibility(View.VISIBLE);
				restphoto.setText("重新拍照");
				// 待提交图片显示
				daigimg.setImageBitmap(newbitmap);
			}

			// Result from PhotoAlbumActivity, started by doPickPhotoFromGallery, which returns the
			// chosen path in the "filePath" extra.
			if (requestCode == 3021) {
				zaoispai = 2;
				String path = data.getStringExtra("filePath");
				setBitmap(path);
				show_btn_hh.setVisibility(View.VISIBLE);
				img[index].setVisibility(View.VISIBLE);
				tongguo[index].setVisibility(View.GONE);
				show_btn.setVisibility(View.GONE);
				imgfile = path;
				shenghe.setVisibility(View.VISIBLE);
				restphoto.setText("重新选择");
			}
		}
	}
	
	/**
	 * 获取本地图片路径，显示图片
	 * @param path
	 */
	private void setBitmap( String path) {
		// Decodes the chosen file scaled to the slot's thumbnail and corrects its rotation. The
		// same bitmap is then shown in the slot, in a popup and in the preview.
		Options options = new Options();
		// 先decode獲取一下原始圖片的配置信息,經過options帶回來
		options.inSampleSize = PicAdapter.getSampleSize(img[index], options, path);
		// 根據獲取的inSampleSize再次decode图片
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		int rotate = PictureManageUtil.getCameraPhotoOrientation(path);
		bitmap = PictureManageUtil.rotateBitmap(bitmap,rotate);
		img[index].setImageBitmap(bitmap);
		WindowUtils.showPopupWindow(this, bitmap, this,2);
		daigimg.setImageBitmap(bitmap);
	}

	private void setlistenter() {
		click_sfz.setOnClickListener(this);
		click_jsz.setOnClickListener(this);
		cilck_xsz.setOnClickListener(this);
		// Document frames stay unclickable until onLoadFinished enables a slot whose status allows
		// a new upload. The ID-number row is locked the same way.
		click_sfz.setClickable(false);
		click_jsz.setClickable(false);
		cilck_xsz.setClickable(false);
		return_shiming.setOnClickListener(this);
		r_phone.setOnClickListener(this);
		x_sele.setOnClickListener(this);
		cancle.setOnClickListener(this);
		setsfzNum.setOnClickListener(this);
		setsfzNum.setClickable(false);
		// 待提交重新拍照、提交
		restphoto.setOnClickListener(this);
		tijiaosubmit.setOnClickListener(this);
	}

	public void doTakePhoto() {
		try {
			PHOTO_DIR.mkdirs();
			// Each call to getPhotoFileName builds a new timestamped name, so every capture goes
			// to a new file.
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
			imgPath = PHOTO_DIR + getPhotoFileName();

			Intent intent = getTakePickIntent(mCurrentPhotoFile);
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "nnnnnn", 1).show();
		}

	}

	/**
	 * 照片的名字
	 */
	private String getPhotoFileName() {
		// The name is unique to the millisecond, e.g. IMG_1700000000000.jpg.
		return "IMG_" + System.currentTimeMillis() + ".jpg";
	}

	private void findview() {
		((TextView) findViewById(R.id.title)).setText("实名认证");

		// 待提交图片显示控件
		restphoto = (TextView) findViewById(R.id.restphoto);
		tijiaosubmit = (TextView) findViewById(R.id.tijiaosubmit);
		daigimg = (ImageView) findViewById(R.id.daigimg);
		shenghe = (FrameLayout) findViewById(R.id.shenghe);

		setsfzNum = (LinearLayout) findViewById(R.id.setsfzNum);
		realname = (EditText) findViewById(R.id.realname);
		sfzNum = (TextView) findViewById(R.id.sfzNum);
		// Name and ID number come from local storage; the number is written there only after the
		// server accepts it in onLoadFinished.
		realname.setText(SaveData.getString("realname", ""));
		SaveData.getString("certificatenumber", "");
		sfzNum.setText(SaveData.getString("certificatenumber", ""));
		s_icon = (ImageView) findViewById(R.id.s_icon);
		j_icon = (ImageView) findViewById(R.id.j_icon);
		x_icon = (ImageView) findViewById(R.id.x_icon);
		click_sfz = (FrameLayout) findViewById(R.id.click_sfz);
		click_jsz = (FrameLayout) findViewById(R.id.click_jsz);
		cilck_xsz = (FrameLayout) findViewById(R.id.cilck_xsz);
		return_shiming = (ImageView) findViewById(R.id.go_back);
		return_shiming.setVisibility(View.VISIBLE);
		show_sfz = (LinearLayout) findViewById(R.id.show_sfz);
		show_jsz = (LinearLayout) findViewById(R.id.show_jsz);
		show_xsz = (LinearLayout) findViewById(R.id.show_xsz);
		r_phone = (Button) findViewById(R.id.r_phone);
		x_sele = (Button) findViewById(R.id.x_sele);
		cancle = (Button) findViewById(R.id.cancle);
		show_btn = (LinearLayout) findViewById(R.id.show_btn_sming);
		show_btn_hh = (LinearLayout) findViewById(R.id.show_btn_hh);
		shilitu = (ImageView) findViewById(R.id.shilitu);
		textshili = (TextView) findViewById(R.id.textshili);
		s_tongguo = (TextView) findViewById(R.id.s_tongguo);
		j_tongguo = (TextView) findViewById(R.id.j_tongguo);
		x_tongguo = (TextView) findViewById(R.id.x_tongguo);
		errorinfo = (TextView) findViewById(R.id.errorinfo);
		// img and mm hold the same three icons; onLoadFinished hides or shows them through mm.
		img[0] = s_icon;
		img[1] = j_icon;
		img[2] = x_icon;

		layouts[0] = show_sfz;
		layouts[1] = show_jsz;
		layouts[2] = show_xsz;

		tongguo[0] = s_tongguo;
		tongguo[1] = j_tongguo;
		tongguo[2] = x_tongguo;

		cc[0] = click_sfz;
		cc[1] = click_jsz;
		cc[2] = cilck_xsz;

		mm[0] = s_icon;
		mm[1] = j_icon;
		mm[2] = x_icon;

	}

	/**
	 * Receives errors from AsyncTaskLoad. what 1 reports a timeout or a lost network, chosen by
	 * the current network state, and what 2 carries a message string in obj.
	 */
	private Handler handler_error = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (CrashHandler.isNetworkAvailable(Name_authentication.this)) {
					ToastShow.show(Name_authentication.this, "连接超时");
				} else {
					ToastShow.show(Name_authentication.this, "网络异常，请检查网络连接");
				}
				break;
			case 2:
				String msginfo = (String) msg.obj;
				ToastShow.show(Name_authentication.this, msginfo);
			}
		}
	};

	/**
	 * The capture intent writes the photo into the given file, so the caller must keep that file
	 * to read the result.
	 */
	public static Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	/**
	 * 旋转图片
	 * 
	 * @param degree
	 * @param cbitmap
	 * @return Bitmap
	 */
	public Bitmap rotaingImageView(int degree, Bitmap cbitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// Bitmap.createBitmap applies the rotation to the whole bitmap and returns a new bitmap
		// sized for the rotated shape.
		matrix.postRotate(degree);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(cbitmap, 0, 0,
				cbitmap.getWidth(), cbitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	public int readPictureDegree(String path) {
		// Only the three pure rotation tags map to degrees. Normal, flipped or unreadable EXIF
		// data gives 0, so the image is left as is.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			MobclickAgent.onEvent(this, "Registration03_submit");
			finish();
			finish();
			break;
		case R.id.r_phone:
			MobclickAgent.onEvent(this, "jump_sm_r_phone");
			doTakePhoto();
			break;
		case R.id.x_sele:
			MobclickAgent.onEvent(this, "jump_sm_x_sele");
			doPickPhotoFromGallery();
			break;
		case R.id.cancle:
			MobclickAgent.onEvent(this, "jump_sm_cancle");
			show_btn.setVisibility(View.GONE);
			show_btn_hh.setVisibility(View.VISIBLE);
			break;
		case R.id.setsfzNum:
			showSfz(this, sfzNum);
			break;
		case R.id.click_sfz:
			MobclickAgent.onEvent(this, "jump_sm_sfz");
			// The ID photo can only be chosen once an accepted ID number is stored; the break
			// leaves the switch without opening the panel.
			if(TextUtils.isEmpty(SaveData.getString("certificatenumber",""))){
				ToastShow.show(this,"请先提交身份证号码！");
				break;
			}
			textshili.setText("身份证示例图");
			// Setting index here decides which slot the next photo, preview and upload belong to.
			index = 0;
			errorinfo.setText(error[0]);
			shilitu.setImageResource(R.drawable.sfz2_pic);
			show_btn.setVisibility(View.VISIBLE);
			show_btn_hh.setVisibility(View.GONE);

			break;
		case R.id.click_jsz:
			MobclickAgent.onEvent(this, "jump_sm_jsz");
			errorinfo.setText(error[1]);
			index = 1;
			textshili.setText("驾驶证示例图");
			shilitu.setImageResource(R.drawable.jsz_pic);
			show_btn.setVisibility(View.VISIBLE);
			show_btn_hh.setVisibility(View.GONE);
			break;
		case R.id.cilck_xsz:
			MobclickAgent.onEvent(this, "jump_sm_xsz");
			errorinfo.setText(error[2]);
			index = 2;
			textshili.setText("行驶证示例图");
			shilitu.setImageResource(R.drawable.xfz_pic);
			show_btn.setVisibility(View.VISIBLE);
			show_btn_hh.setVisibility(View.GONE);
			break;
		// 待提交重新拍照按钮
		case R.id.restphoto:
			// Retaking repeats the last source and closes the preview; the new result reopens it.
			if (zaoispai == 1) {
				doTakePhoto();
			} else {
				doPickPhotoFromGallery();
			}
			shenghe.setVisibility(View.GONE);
			break;
		case R.id.tijiaosubmit:
			// Upload runs in the background; its outcome comes back through handler, not here.
			tjiao();
			shenghe.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Shows a dialog for entering the ID number, limited to 18 characters. A valid number is
	 * written into tt and sent to the server through loader 1.
	 */
	public void showSfz(Activity context, final TextView tt) {
		View vv1 = context.getLayoutInflater().inflate(
				R.layout.usernewcarcode_tit, null);
		// 获取控件
		final Button but1 = (Button) vv1.findViewById(R.id.modi_save);
		but1.setText("提交");
		TextView biaoti = (TextView) vv1.findViewById(R.id.modiname_titel);
		biaoti.setText("身份证号码");
		final EditText name = (EditText) vv1.findViewById(R.id.new_name);
		name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
		ImageView userReturn1 = (ImageView) vv1.findViewById(R.id.car_return);
		// 创建弹框
		final Dialog ii1 = new AlertDialog.Builder(context).setView(vv1).show();
		// 点击弹框外要取消弹框
		ii1.setCanceledOnTouchOutside(true);
		// 给按钮添加点击事件
		but1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 判断
				String newcarnub = name.getText().toString().trim()
						.toUpperCase();
				// Input is uppercased first, so a trailing x is accepted as X. The pattern takes
				// 15 digits, or 17 digits followed by a final digit or X, e.g. 11010519491231002X.
				boolean pass = newcarnub
						.matches("\\d{15}(\\d{2}[\\d{1}|x|X])?");
				@SuppressWarnings("unused")
				String sfzsh = SaveData.getString("certificatenumber", "");
				if (TextUtils.isEmpty(newcarnub)) {
					ToastShow.show(context, "您没有填写身份证号码");
				} else if (!pass) {
					ToastShow.show(context, "您的身份证号码填写不正确");
				} else {
					// Order matters: onCreateLoader for id 1 reads the number from sfzNum, so the
					// text must be set before the loader is recreated.
					tt.setText(newcarnub);
					lm.destroyLoader(1);
					getlm(1);
					ii1.dismiss();
				}
			}
		});
		userReturn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ii1.dismiss();
			}
		});
	}

	public void tjiao() {
		if (CrashHandler.isNetworkAvailable(this)) {
			// Sends the user id, the pending file path and the item code of the current slot;
			// handler receives the result.
			new UploadFileTask(handler, layouts[index]).execute(partyid, imgfile,
					zheng[index]);
		} else {
			Toast.makeText(this, "网络异常，请检查网络连接", 1).show();
		}
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int id, Bundle args) {
		// Id 1 submits the ID number, and ids 2 to 4 query one document's review status each. Any
		// other id leaves key and value null and path empty.
		String[] key = null;
		String[] value = null;
		String path = "";
		if (id == 1) {
			key = new String[] { "partyid", "certificatenumber" };
			path = "https://api.freight.example/goodstaxiappcs/updateCertificateNumberByPartyId";
			value = new String[] { partyid, sfzNum.getText().toString() };

		} else if (id == 2) {
			key = new String[] { "partyid", "item" };
			path = "https://api.freight.example/goodstaxiappcs/selectBusinessPermissionApplyListByPartyId";
			value = new String[] { partyid, "ZJTP" };

		} else if (id == 3) {
			key = new String[] { "partyid", "item" };
			path = "https://api.freight.example/goodstaxiappcs/selectBusinessPermissionApplyListByPartyId";
			value = new String[] { partyid, "JSZ" };

		} else if (id == 4) {
			key = new String[] { "partyid", "item" };
			path = "https://api.freight.example/goodstaxiappcs/selectBusinessPermissionApplyListByPartyId";
			value = new String[] { partyid, "XSZ" };
		}
		// The loader reports network failures to handler_error, while its result map reaches
		// onLoadFinished.
		return new AsyncTaskLoad(this, key, value, handler_error, path);
	}

	/**
	 * initLoader returns an existing loader with this id unchanged, so callers destroy the id
	 * first when they need a new request.
	 */
	public void getlm(int i) {
		lm.initLoader(i, null, this);
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> loader,
			Map<String, String> map) {
		try {
			// The result map uses "rs" for the outcome, "msg" for the server message and "data"
			// for a JSON status object.
			if (map != null && map.size() > 0) {
				if (loader.getId() == 1) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					// On success the number is stored locally, which lets the ID-card slot be
					// opened in onClick.
					if ("success".equals(rs)) {
						SaveData.putString("certificatenumber",
								sfzNum.getText().toString());
						ToastShow.show(this, "身份证提交成功");
					} else {
						ToastShow.show(this, msg);
					}
					// Destroying the finished loader lets the next submission create a new request
					// instead of reusing this result.
					lm.destroyLoader(1);
				} else {
					// Loader ids 2 to 4 map onto slot indexes 0 to 2; for example, loader 3 gives
					// i = 1, the driver's license views.
					int i = loader.getId() - 2;
					String rs = map.get("rs");
					String s = map.get("msg");
					if ("success".equals(rs)) {
						// A missing "status" or "description" field throws JSONException, which
						// the catch below swallows, leaving the slot as it was.
						JSONObject jsonObject3 = new JSONObject(map.get("data"));
						String status = jsonObject3.getString("status");
						String description = jsonObject3
								.getString("description");
						error[i] = description;
						mm[i].setVisibility(View.GONE);
						tongguo[i].setVisibility(View.VISIBLE);
						// Under review and approved both lock the slot. For the ID card they also
						// lock the name field and the number row, shown in grey.
						if (status.equals("未审核")) {
							tongguo[i].setText(Html
									.fromHtml("<font color = #ff6100>审核中</font>"));
							if (i == 0) {
								realname.setEnabled(false);
								setsfzNum.setClickable(false);
								realname.setTextColor(Color.rgb(209, 209, 209));
								sfzNum.setTextColor(Color.rgb(209, 209, 209));
								SaveData.putString("sfzsh", "true");
							}
							cc[i].setClickable(false);
						} else if (status.equals("已审核")) {
							tongguo[i].setText(Html
									.fromHtml("<font color = #999999>已认证</font>"));
							if (i == 0) {
								realname.setEnabled(false);
								setsfzNum.setClickable(false);
								realname.setTextColor(Color.rgb(209, 209, 209));
								sfzNum.setTextColor(Color.rgb(209, 209, 209));
								SaveData.putString("sfzsh", "true");
							}
							cc[i].setClickable(false);
						} else if (status.equals("已退回")) {
							// Returned and expired unlock the slot so a new photo can be uploaded;
							// for the ID card the number row opens too.
							if (i == 0) {
								setsfzNum.setClickable(true);
							}
							SaveData.putString("sfzsh", "false");
							tongguo[i]
									.setText(Html
											.fromHtml("<font color = #ff0000>审核未通过</font>"));
							cc[i].setClickable(true);
						} else if (status.equals("已过期")) {
							if (i == 0) {
								setsfzNum.setClickable(true);
							}
							SaveData.putString("sfzsh", "false");
							tongguo[i].setText(Html
									.fromHtml("<font color = #ff0000>已过期</font>"));
							cc[i].setClickable(true);

						}
					} else {
						// When the query itself fails, the slot's icon stays visible and the slot
						// is unlocked so the user can upload.
						if (i == 0) {
							setsfzNum.setClickable(true);
							SaveData.putString("sfzsh", "false");

						}
						mm[i].setVisibility(View.VISIBLE);
						cc[i].setClickable(true);

					}
					// The loader is dropped so that handler's later getlm call issues a new status
					// query.
					lm.destroyLoader(loader.getId());

				}
			} else {
				// A null or empty map means nothing came back, so only a failure toast is shown.
				ToastShow.show(this, "加载失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// PublicDialog.can_payCanDialog runs in finally after every result, including when
			// parsing throws.
			PublicDialog.can_payCanDialog();
		}

	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0) {

	}
	
	/**
	 * 从相册得到图片
	 */
	protected void doPickPhotoFromGallery()
	{
		try
		{	
			// The spinner closes on a fixed one-second timer, not when the album opens or returns.
			final ProgressDialog Diallog = new ProgressDialog(this);// 定义进度对话框。
			Diallog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置对话框风格
			Diallog.setMessage("数据加载中...");// 设置要显示的字符串
			Diallog.setIndeterminate(false); // 设置是否为不确定进度
			Diallog.show(); // 设置显示对话框
			// 等待1秒后关闭对话框
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Diallog.dismiss();
				}
			}, 1000L);

			 // The album result comes back under request code 3021, handled in onActivityResult.
			 Intent intent = new Intent(this, PhotoAlbumActivity.class);
			 startActivityForResult(intent, 3021);
		} catch (ActivityNotFoundException e)
		{
			Toast.makeText(this,"图库中找不到照片", 1).show();
		}
	}
}
