/*
 * Collects a driver's real name, ID card number and photos of three documents (ID card front,
 * driving permit, driver's license), uploads each photo, and lets the user go on to LoginActivity
 * once all three uploads have succeeded. Tapping a document tile records the step in `type` and
 * shows the SetHead chooser; the camera or album result comes back in onActivityResult, which
 * starts UploadFileTask with partyid, the file path and the code from getType(type). Upload
 * outcomes reach handleError as message 3, and a "上传成功" reply makes process_authentication lock
 * that tile and set the flag the finish button checks. The ID number is entered in showSfz, which
 * restarts loader 1; onCreateLoader builds the POST body from the identity view and onLoadFinished
 * stores the number on success.
 */
package com.bradeno.android.activity.registerLogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.AsyncTask.UploadFileTask;
import com.bradeno.android.activity.myCenter.webview.hleper.SetHead;
import com.bradeno.android.core.ChApplication;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.biz.MainImpl;
import com.bradeno.common.biz.Mianbiz;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.device.ActivityManager;
import com.draleno.album.PhotoAlbumActivity;
import com.bradeno.manager.ui.customUI.RevealLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/***
 * 认证
 */
@SuppressLint("HandlerLeak")
public class Authentication extends FragmentActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Map<String, String>> {

	// 认证步骤 1,身份证 2,行驶证 3,驾驶证
	private int type;

	/* 拍照的照片存储位置 */
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	/**
	 * Absolute path of the file the camera was told to write to; static and also kept in saved
	 * instance state, so onActivityResult can still upload it if the activity was recreated while
	 * the camera app was open. Empty means no camera photo has been started.
	 */
	private static String fileurl = "";

	private LoaderManager lm;
	private HandleError handleError;
	private File mCurrentPhotoFile;// 照相机拍照得到的文件

	private TextView z_skip; // 跳过

	private RevealLayout positive_identity_card, xriving_license, driver_license; // 身份证正面照片,行驶证,驾驶证
	private RevealLayout realName_btn, identity_btn;// 真实姓名认证，身份证号码认证
	private ImageView positive_identity_cardimg, xriving_license_img, driver_license_img; // 身份证正面照片,行驶证,驾驶证图标

	private TextView positive_identity_cardstatus, xriving_licensestatus, driver_licensestatus; // 身份证正面照片,行驶证,驾驶证审核状态
	private TextView realname, identity; // 真实姓名,身份证号码
	private Button r_btn;

	/**
	 * Set only by process_authentication after a successful upload and never reset here; the
	 * finish button requires all three to be true.
	 */
	private boolean sfzboolean, xszboolean, jszboolean;

	private ImageView go_back;

	private String partyid;

    /**
     * Request codes that onActivityResult uses to tell a camera result from an album result.
     */
    private static final int CAMERA_WITH_DATA = 3023; // 照相机
	private static final int PHOTO_PICKED_WITH_DATA = 3021; // 相册

	private SetHead head = null;

	private Mianbiz biz = new MainImpl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.authentication_certificates);
		ActivityManager.addActivity(this, "Authentication");
		lm = getSupportLoaderManager();
		partyid = SaveData.getString("partyid", "");
        head = new SetHead(this, 0);
		// The handler keeps only a weak reference to this activity, and handleMessage does nothing
		// once the activity has been collected.
		handleError = new HandleError(this);
		findViews();
		setlisten();
	}

	private void findViews() {
		((TextView) findViewById(R.id.title)).setText("认证");

		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);

		z_skip = (TextView) findViewById(R.id.z_skip);
		z_skip.setText("先行体验");
		z_skip.setVisibility(View.VISIBLE); // 跳过

		positive_identity_card = (RevealLayout) findViewById(R.id.positive_identity_card);
		xriving_license = (RevealLayout) findViewById(R.id.xriving_license);
		driver_license = (RevealLayout) findViewById(R.id.driver_license);

		r_btn = (Button) findViewById(R.id.r_btn);

		realName_btn = (RevealLayout) findViewById(R.id.realName_btn);
		identity_btn = (RevealLayout) findViewById(R.id.identity_btn);

		positive_identity_cardimg = (ImageView) findViewById(R.id.positive_identity_cardimg);
		xriving_license_img = (ImageView) findViewById(R.id.xriving_license_img);
		driver_license_img = (ImageView) findViewById(R.id.driver_license_img);

		realname = (TextView) findViewById(R.id.realname);
		identity = (TextView) findViewById(R.id.identity);

		positive_identity_cardstatus = (TextView) findViewById(R.id.positive_identity_cardstatus);
		xriving_licensestatus = (TextView) findViewById(R.id.xriving_licensestatus);
		driver_licensestatus = (TextView) findViewById(R.id.driver_licensestatus);
	}

	private void setlisten() {
		positive_identity_card.setOnClickListener(this);
		xriving_license.setOnClickListener(this);
		driver_license.setOnClickListener(this);
		identity_btn.setOnClickListener(this);
		realName_btn.setOnClickListener(this);

		r_btn.setOnClickListener(this);
		go_back.setOnClickListener(this);
		z_skip.setOnClickListener(this);
	}

	@Override
	public Loader<Map<String, String>> onCreateLoader(int arg0, Bundle arg1) {
		// Only loader id 1 builds a request; for any other id the URL stays empty and the body
		// null, but a loader is still created and returned.
		String requestLoader = "";
		Loader<Map<String, String>> loader = null;
		JSONObject jt = null;

		if (arg0 == 1) {
			try {
				jt = new JSONObject();
				jt.put("partyid", partyid);// 用户id
				jt.put("certificatenumber", identity.getText().toString());// 身份证号码
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));

				requestLoader = InterfaceAddress.updateCertificateNumberByPartyId;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// handleError is passed in so the loader can report network or server failures as handler
		// messages instead of through the result map.
		loader = new AsyncTaskLoad(this, jt, handleError, requestLoader, "post");
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> loader, Map<String, String> map) {

		try {
			int id = loader.getId();
			if (id == 1) {
				// An empty map is ignored, so neither the stored number nor the identity view
				// changes.
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if ("success".equals(rs)) {
						SaveData.putString("certificatenumber", identity.getText().toString());
						ToastShow.show("身份证提交成功");
					} else {
						// On rejection the shown number is cleared, so the ID photo and finish
						// checks fail until a valid number is submitted again.
						identity.setText("");
						if (msg.equals("authorityFailure")) {
							SaveData.cleanShared(Authentication.this, "权限失效，请重新登录");
						} else {
							ToastShow.show(msg);
						}

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike: destroying the loader lets the next submission
			// create a fresh one, and the progress dialog opened in showSfz is closed.
			lm.destroyLoader(loader.getId());
			PublicDialog.can_payCanDialog();
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {
	}

	@Override
	public void onClick(View v) {
		// Read once before the switch because both the ID photo tile and the finish button require
		// a non-empty ID number.
		String text = identity.getText().toString().trim();
		switch (v.getId()) {
		/** 身份证正面 */
		case R.id.positive_identity_card:
			// Only the ID photo needs the name and number first; the other two tiles open the
			// chooser with no checks.
			if (StringTools.isnotString(realname.getText().toString().trim())) {
				if (StringTools.isnotString(text)) {
					type = 1;
						/* 进入弹出对话框 */
                        head.show();
				} else {
					ToastShow.show("请上传身份证号码");
				}
			} else {
				ToastShow.show("请上传真实姓名");
			}
			break;

		/** 行驶证 */
		case R.id.xriving_license:
			type = 2;
				/* 进入弹出对话框 */
                head.show();
			break;

		/** 驾驶证 */
		case R.id.driver_license:
			type = 3;
				/* 进入弹出对话框 */
                head.show();
			break;

		/** 完成 */
		case R.id.r_btn:

			// Checks run in a fixed order (name, number, ID photo, driving permit, driver's
			// license), and only the first missing item is reported as a toast.
			if (StringTools.isnotString(realname.getText().toString().trim())) {
				if (StringTools.isnotString(text)) {
					if (sfzboolean) {
						if (xszboolean) {
							if (jszboolean) {

								Intent intent = new Intent(this, LoginActivity.class);
								startActivity(intent);
								ActivityManager.removeActivity("Authentication");
								Authentication.this.finish();

							} else {
								ToastShow.show("请上传驾驶证");
							}
						} else {
							ToastShow.show("请上传行驶证");
						}
					} else {
						ToastShow.show("请上传身份证正面");
					}
				} else {
					ToastShow.show("请上传身份证号码");
				}
			} else {
				ToastShow.show("请上传真实姓名");
			}
			break;

		/** 返回 */
		case R.id.go_back:
			ActivityManager.removeActivity("Authentication");
			Authentication.this.finish();
			break;

		case R.id.realName_btn:// 姓名
            biz.name_info(this, realname, ChApplication.getApplication(), partyid);
            break;

		case R.id.identity_btn:// 身份证号码
            showSfz(this, identity);

            break;

		case R.id.z_skip:// 跳过

			Intent intent = new Intent(this, LoginActivity.class);
			AppUtil.startNewAcitivity(this, intent);
			ActivityManager.removeActivity("Authentication");
			Authentication.this.finish();
			break;

		default:
			break;
		}
	}

	public void showSfz(final Activity context, final TextView identity) {
		final View noicetype = context.getLayoutInflater().inflate(R.layout.usernewcarcode_tit, null);

		// 提交
		final Button modi_save = (Button) noicetype.findViewById(R.id.modi_save);
		modi_save.setText("提交");
		// 标题
		TextView modi_title = (TextView) noicetype.findViewById(R.id.modiname_titel);
		modi_title.setText("身份证号码");
		// 输入框
		final EditText name = (EditText) noicetype.findViewById(R.id.new_name);
		// 18 characters is the longest value the pattern below accepts.
		InputFilter[] filters = { new InputFilter.LengthFilter(18) };
		name.setFilters(filters);
		// 返回
		ImageView car_return = (ImageView) noicetype.findViewById(R.id.car_return);

		final Dialog identity_show = new AlertDialog.Builder(context).setView(noicetype).show();
		identity_show.setCanceledOnTouchOutside(true); // true：将dialog置于屏幕中央时，点击空白处，dialog消失

		// 提交
		modi_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Upper-casing turns a trailing lowercase x into X before matching and before the
				// value is shown and submitted.
				String newcarnub = name.getText().toString().trim().toUpperCase();
				// Accepts 15 digits, optionally followed by exactly three more characters (two
				// digits and one character from the bracket class). For example, 15 digits passes,
				// 18 digits passes, and 16 or 17 digits fails.
				boolean belie = newcarnub.matches("\\d{15}(\\d{2}[\\d{1}|x|X])?");

				// The emptiness test comes first so that blank input gets its own message, even
				// though blank input would also fail the pattern.
				if (TextUtils.isEmpty(newcarnub)) {
					ToastShow.show("您没有填写身份证号码");
				} else if (!belie) {
					ToastShow.show("您的身份证号码填写不正确");
				} else {
					// The number must be in the view before the loader starts, because
					// onCreateLoader reads it from there rather than from this dialog.
					identity.setText(newcarnub);
					PublicDialog.showDilog(Authentication.this);
					lm.destroyLoader(1);
					sumitlm(1);
					identity_show.dismiss();
				}
			}
		});

		// 返回
		car_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				identity_show.dismiss();
			}
		});
	}

	/**
	 * initLoader would reuse an existing loader with the same id and redeliver its old result, so
	 * the loader is destroyed first to force a new request.
	 */
	private void sumitlm(int nub) {
		lm.destroyLoader(nub);
		lm.initLoader(nub, null, this);
	}

	private class HandleError extends Handler {
		private WeakReference<Activity> reference;

		public HandleError(Activity activity) {
			reference = new WeakReference<Activity>(activity);
		}

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (reference.get() != null) {
				Bundle bd = null;
				String item = null;
				switch (msg.what) {
				// Connection failure; the message shown depends on
				// CrashHandler.isNetworkAvailable.
				case 1:
					if (CrashHandler.isNetworkAvailable(reference.get())) {
						ToastShow.show("网络异常，请检查网络连接");
					} else
						ToastShow.show("连接超时");
					break;
				case 2:
					String msginfo = (String) msg.obj;
					if (StringTools.isnotString(msginfo)) {
						ToastShow.show(msginfo);
					}
					break;
				// Upload result. The bundle carries the user-facing "info" text and the "item"
				// upload code, and only the exact text "上传成功" marks that document as done.
				case 3:
					bd = msg.getData();
					ToastShow.show(bd.getString("info"));
					item = bd.getString("item");
					PublicDialog.can_payCanDialog();
					if (bd.getString("info").equals("上传成功")) {
						process_authentication(item);
					}

					break;
				}
			}
		}
	}

	/**
	 * 处理认证成功
	 */
	private void process_authentication(String processState) {
		// Each branch disables its tile, hides its icon, shows "审核中" and sets one flag. The ID
		// branch also locks the name and number buttons so they cannot change after the photo is
		// accepted, and an unmatched code changes nothing. Tracing the codes: tile type 2 gives
		// "JSZ", which updates xriving_license and sets jszboolean.
		if (processState.equals("ZJTP")) {// 身份证
			positive_identity_card.setClickable(false);
			positive_identity_cardimg.setVisibility(View.GONE);
			positive_identity_cardstatus.setText("审核中");
			identity_btn.setClickable(false);
			realName_btn.setClickable(false);
			sfzboolean = true;
		} else if (processState.equals("JSZ")) {// 驾驶证
			xriving_license.setClickable(false);
			xriving_license_img.setVisibility(View.GONE);
			xriving_licensestatus.setText("审核中");
			jszboolean = true;
		} else if (processState.equals("XSZ")) {// 行驶证
			driver_license.setClickable(false);
			driver_license_img.setVisibility(View.GONE);
			driver_licensestatus.setText("审核中");
			xszboolean = true;
		}
	}

	/**
	 * 取得上传类型代码
	 *
	 * @param index
	 *            1，身份证正面 2，行驶证 3,驾驶证
	 */
	private String getType(int index) {
		// Maps the `type` step to the upload code. `type` starts at 0 and onClick only assigns 1
		// to 3, so a result arriving before any tile is tapped is sent as "ZSTX"; any other value
		// gives an empty string.
		String type = "";
		switch (index) {
		case 0:
			type = "ZSTX";
			break;
		case 1:
			type = "ZJTP";
			break;

		case 2:
			type = "JSZ";
			break;

		case 3:
			type = "XSZ";
			break;
		}

		return type;
	}

	/**
	 * 判断手机系统有没有相机
	 */
	private boolean hasCarema() {
		PackageManager pm = getPackageManager();
		// Either a back or a front camera is enough; with neither, the user gets a toast and no
		// camera intent is sent.
		if (pm.hasSystemFeature("android.hardware.camera") || pm.hasSystemFeature("android.hardware.camera.front")) {
			return true;
		} else {
			ToastShow.show("没有找到相机");
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick yields no upload and no dialog.
		if (resultCode == RESULT_OK) {
			if (requestCode == CAMERA_WITH_DATA) { // 如果是照相机返回
				// 显示等待对话对话框
				PublicDialog.showDilog(Authentication.this);
				// The camera writes to the file named in EXTRA_OUTPUT and returns no path, so the
				// upload uses fileurl instead of `data`.
				new UploadFileTask(handleError).execute(partyid, fileurl, getType(type));
			}

			/** 选择图片,需要回传值 */
			if (requestCode == PHOTO_PICKED_WITH_DATA && resultCode == RESULT_OK) {
				if (data != null) {
					// 显示等待对话对话框
					PublicDialog.showDilog(Authentication.this);
					// The album activity returns the chosen image's path in the "filePath" extra.
					String path = data.getStringExtra("filePath");
					new UploadFileTask(handleError).execute(partyid, path, getType(type));
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Handles the back key the same way as the go_back button: the activity is unregistered
		// from ActivityManager and finished.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			ActivityManager.removeActivity("Authentication");
			Authentication.this.finish();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 拍摄照片
	 */
	public void doTakePhoto() {
		try {
			if (hasCarema()) {
				// mkdirs is harmless if the directory already exists.
				PHOTO_DIR.mkdirs();// 创建照片的存储目录
				mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
                // Stored before launching the camera because the result intent does not carry the
                // path.
                fileurl = mCurrentPhotoFile.getAbsolutePath();
				final Intent intent = this.getTakePickIntent(mCurrentPhotoFile);
				startActivityForResult(intent, CAMERA_WITH_DATA);

			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "nnnnnn", Toast.LENGTH_LONG).show();
		}
	}

	/***
	 * 用当前时间给照片命名
	 */
	private String getPhotoFileName() {
		// The name is "IMG_" plus the current time in milliseconds plus ".jpg", so two photos
		// taken in the same millisecond would get the same name.
		return "IMG_" + System.currentTimeMillis() + ".jpg";
	}

	/***
	 * 获取拍照intent
	 */
	public Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uriFromFile = Uri.fromFile(f);
		String sfs = uriFromFile.toString();
		Log.i("gp", sfs);
		// EXTRA_OUTPUT makes the camera save the full-size image into the given file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	/**
	 * 本地图库
	 */
	public void doPickPhotoFromGallery() {
		try {
			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("数据加载中...");
			dialog.setIndeterminate(false);
			dialog.show();
			// The spinner is closed after 1000 ms on a timer, whether or not the album has
			// finished loading.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
				}
			}, 1000);

			Intent intent = new Intent(this, PhotoAlbumActivity.class);
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (final ActivityNotFoundException e) {
			Toast.makeText(this, "图库中找不到照片", Toast.LENGTH_LONG).show();
		}
	}


	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        // An empty path is not saved, so a restored state carries "fileurl" only when a camera
        // photo was started.
        if (StringTools
				.isnotString(fileurl)) {
			outState.putString("fileurl", fileurl);
		}

	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Only a non-empty saved path overwrites fileurl.
			if (StringTools.isnotString(savedInstanceState
					.getString("fileurl"))) {
                fileurl = savedInstanceState.getString("fileurl");
			}
		}

	}


}
