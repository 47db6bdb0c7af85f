/*
 * Collects a driver's ID number, vehicle type, plate number, load and two photos, then submits the
 * text fields to a server through a loader. onCreate binds the views and listeners, pre-fills
 * values from PublicParameter and builds two handlers: one toasts upload replies, the other
 * reports submit errors and restores the form. Each photo tap sets xx before starting Photo, and
 * onActivityResult then previews and uploads the image into slot xx. The next button validates the
 * fields and calls initLoader(1). onLoadFinished either opens NewMain or reports the error, then
 * destroys loader 1 so the next tap submits again.
 */
package com.ixlaria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaria.AsyncTask.AsyncTaskLoad;
import com.ixlaria.AsyncTask.BasicInformationOfDriversToSubmit;
import com.ixlaria.AsyncTask.UploadFileTask;
import com.ixlaria.biz.RegistrationBiz;
import com.ixlaria.biz.RegistrationBizImpl;
import com.draleno.module.common.base.BaseActivity;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.dialog.User_Vehicle_typefram;
import com.ixlaria.goodstaxi.R;
import com.ixlaria.photograph.Photo;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.util.PublicParameter;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Registration02 extends BaseActivity implements
		LoaderManager.LoaderCallbacks<Map<String, String>>, View.OnClickListener {
	private EditText identityCardNumber;// 身份证号
	private FrameLayout log_progress;
	private FrameLayout vehicle_type;// 车辆类型
	private TextView vehicle_type_value;// 车辆类型值
	private LoaderManager lm;
	private Button btn_next;
	private ImageView on_return, set_body_care, set_body_szy;// 放回 ,身份证正面和手持身份证。
	private FrameLayout z_szf, z_szfphoto;// 上传车牌照反面和正面。
	private EditText license_plate_number, load;// 车牌号，噸數[载重量]。
	private BasicInformationOfDriversToSubmit bt;
	private TextView z_skip;
	/**
	 * Replaced by the "partyid" extra whenever the launching intent carries extras, even when that
	 * extra is absent (then it becomes null).
	 */
	private String partyid = "4739587";
	/**
	 * Filled only by doPrositive, so the next button refuses to submit until a vehicle type has
	 * been chosen there, even if setparameter pre-filled the visible label.
	 */
	private String cartypes = "";
	private final int CAMERA_WITH_DATA = 3023;
	/**
	 * Metres as text, converted to millimetres in onCreateLoader; the default "4.2" is sent as
	 * 4200 when no length-bearing type is chosen.
	 */
	private String carlong = "4.2";
	private RegistrationBiz biz = new RegistrationBizImpl();
	private UploadFileTask uploadFileTask;
	private Photo photo;
	/**
	 * Indexed by xx: slot 0 is set_body_care, slot 1 is set_body_szy.
	 */
	private ImageView[] views = new ImageView[2];
	/**
	 * Upload category sent with each photo, chosen by the same xx index as views.
	 */
	private String[] type = { "ZJTP", "CSTP" };
	private int xx = 0;// 0 证件照 ，1 车身照。
	private Handler handler;
	private Handler handler_error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_02);
		// 添加 Activity 到堆栈中。
		ChApplication.addActivity(this);
		lm = getSupportLoaderManager();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// 工号
			partyid = bundle.getString("partyid");
		}
		findview();// 初始化 控件
		setlistener();// 绑定 事件
		setparameter();// 设置参数
		photo = new Photo(this);// 拍照和选择照片功能

		// handler处理
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String message = msg.getData().getString("info");
				Toast.makeText(Registration02.this, message, Toast.LENGTH_LONG)
						.show();
			}

		};

		// 错误处理
		handler_error = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// 网络异常
					if (CrashHandler.isNetworkAvailable(Registration02.this)) {
						ToastShow.show(Registration02.this, "连接超时");
					} else {
						ToastShow.show(Registration02.this, "网络异常，请检查网络连接");
					}

					break;
				case 2:
					String msginfo = (String) msg.obj;
					ToastShow.show(Registration02.this, msginfo);
					break;

				default:
					break;
				}
				// 关闭进度条，设置按钮可点击。
				btn_next.setClickable(true);
				log_progress.setVisibility(View.GONE);
			}

		};
	}

	/**
	 * Pairs with onPause so the analytics session covers only the time this screen is visible.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	};

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};

	/**
	 * Pre-fills the vehicle type label and plate number from static values; empty or null values
	 * leave the fields as laid out.
	 */
	private void setparameter() {
		// 车辆类型
		String cartype = PublicParameter.regist_cartype;
		if (!TextUtils.isEmpty(cartype)) {
			vehicle_type_value.setText(cartype);
		}
		// 车牌号
		String carnum = PublicParameter.regist_carnumber;
		if (!TextUtils.isEmpty(carnum)) {
			license_plate_number.setText(carnum);
		}
	}

	private void setlistener() {
		btn_next.setOnClickListener(this);
		vehicle_type.setOnClickListener(this);
		on_return.setOnClickListener(this);
		z_szf.setOnClickListener(this);
		z_szfphoto.setOnClickListener(this);
		z_skip.setOnClickListener(this);
	}

	private void findview() {
		((TextView) findViewById(R.id.title)).setText("完善信息");

		z_szfphoto = (FrameLayout) findViewById(R.id.z_szfphoto);
		btn_next = (Button) findViewById(R.id.next_02);
		set_body_care = (ImageView) findViewById(R.id.set_body_care);
		set_body_szy = (ImageView) findViewById(R.id.set_body_szy);
		z_szf = (FrameLayout) findViewById(R.id.z_szf);
		identityCardNumber = (EditText) findViewById(R.id.identityCardNumber);
		z_skip = (TextView) findViewById(R.id.z_skip);
		z_skip.setVisibility(View.VISIBLE);

		// ---------------用户输入车牌号时，大小写-----
		license_plate_number = (EditText) findViewById(R.id.license_plate_number);
		// Keeps the plate field upper-cased as the user types.
		license_plate_number.addTextChangedListener(new Uppacase());

		vehicle_type = (FrameLayout) findViewById(R.id.vehicle_type);
		vehicle_type_value = (TextView) findViewById(R.id.vehicle_type_value);
		on_return = (ImageView) findViewById(R.id.go_back);
		on_return.setVisibility(View.VISIBLE);
		load = (EditText) findViewById(R.id.load);
		log_progress = (FrameLayout) findViewById(R.id.log_progress);

		views[0] = set_body_care;
		views[1] = set_body_szy;

	}

	// 上传身份证和行驶证！
	private void setBitmap(String path) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		/* 下面两个字段需要组合使用 */
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取图片旋转角度
		int degree = photo.readPictureDegree(path);
		// 11 path参数是图片的路径，可以通过对sdcard的读取拿到
		Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
		// 旋转角度 ，图片。
		Bitmap newbitmap = photo.rotaingImageView(degree, bitmap);
		views[xx].setImageBitmap(newbitmap);

		// 11 身份证 或者行驶证
		uploadFileTask = new UploadFileTask(handler);
		uploadFileTask.execute(partyid, path, type[xx]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so the preview and the upload keep their previous state.
		if (resultCode == RESULT_OK) {
			// 拍照
			if (requestCode == CAMERA_WITH_DATA) {
				int degree = photo.readPictureDegree(photo.mCurrentPhotoFile
						.getAbsolutePath());
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Decodes at half width and half height, a quarter of the pixels, to limit memory
				// for full-size camera images.
				opts.inSampleSize = 2;
				Bitmap cbitmap = BitmapFactory.decodeFile(
						photo.mCurrentPhotoFile.getAbsolutePath(), opts);
				Bitmap newbitmap = photo.rotaingImageView(degree, cbitmap);
				views[xx].setImageBitmap(newbitmap);
				// 11 上传图片
				if (CrashHandler.isNetworkAvailable(this)) {
					uploadFileTask = new UploadFileTask(handler);
					uploadFileTask.execute(partyid,
							photo.mCurrentPhotoFile.getPath(), type[xx]);
				} else {
					ToastShow.show(this, "网络异常，请检查网络连接");
					return;
				}
			}
			// 选择图片
			if (requestCode == 3021) {
				String path = data.getStringExtra("filePath");
				setBitmap(path);
			}
		}
	}

	// 捕捉back按钮时事件。
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean d = false;
		// Only a back press after a successful submission stored in bt reopens the login screen
		// and exits the app; any other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN && bt != null
				&& bt.succ.equals("success")) {
			Intent intent = new Intent("loginActivity");
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_down,
					R.anim.out_to_up);
			ChApplication.exit();
			d = true;
		} else {
			d = super.onKeyDown(keyCode, event);
		}

		return d;
	}

	// 获取选车辆类型。
	public void doPrositive(String selectSexString, String tag) {
		int yy = selectSexString.indexOf("米") + 1;
		if ("小面".equals(selectSexString) || "中面".equals(selectSexString)
				|| "其他".equals(selectSexString)) {
		} else {
			selectSexString.substring(0, selectSexString.indexOf("米"));
			double cm = Double.parseDouble(selectSexString.substring(0,
					selectSexString.indexOf("米")));
			carlong = cm + " ";
			PublicParameter.carlong = carlong;
		}
		cartypes = selectSexString.substring(yy);
		PublicParameter.cartype = cartypes;
		vehicle_type_value.setText(selectSexString);// 车辆类型
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		Bundle bundle;
		switch (view.getId()) {
		case R.id.z_skip:
			// Skipping opens the main screen with the same extras as a successful submit, without
			// sending any data.
			intent = new Intent(Registration02.this, NewMain.class);
			bundle = new Bundle();
			bundle.putString("partyid", partyid);
			bundle.putString("operatorId",
					SaveData.getString("operatorid", ""));
			bundle.putString("password",
					SaveData.getString("passWord", ""));
			bundle.putString("tag", "找货");
			bundle.putString("showGps", "1");

			intent.putExtras(bundle);
			SaveData.getString("showGps", "1");
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
			break;
		case R.id.go_back:
			MobclickAgent.onEvent(this, "jump_page");
			finish();
			break;
		// Checks run in order (ID present, ID format, vehicle type, plate present, plate format);
		// only the first failure is toasted, and submission starts only when all of them pass.
		case R.id.next_02:
			// 身份证号
			String carnum = license_plate_number.getText().toString().trim();
			load.getText().toString().trim();
			String identityCard = identityCardNumber.getText().toString()
					.trim();
			// ------------判断车牌
			String car_number = carnum.toUpperCase();
			// One CJK character followed by exactly six of A–Z or 0–9, for example seven
			// characters in total; the input is upper-cased first, so lower-case letters still
			// pass.
			String vehicleNoStyle = "^[\u4E00-\u9FA5]{1}[A-Z0-9]{6}$";
			Pattern pattern = Pattern.compile(vehicleNoStyle);
			Matcher matcher = pattern.matcher(car_number);
			// Accepts 15 digits, or 15 digits followed by two more digits and one final character
			// from the bracketed class, such as a digit, x or X.
			boolean pass = identityCard
					.matches("\\d{15}(\\d{2}[\\d{1}|x|X])?");
			if (TextUtils.isEmpty(identityCard)) {
				ToastShow.show(this, "您没有填写身份证号码");
			} else {

				if (!pass) {
					ToastShow.show(this, "您的身份证号码填写不正确");
				} else {
					if (TextUtils.isEmpty(cartypes)) {
						ToastShow.show(this, "您没有填写车辆类型");
					} else {
						if (TextUtils.isEmpty(car_number)) {
							ToastShow.show(this, "您没有填写车牌号！");
							return;
						}
						if (!matcher.matches()) {
							ToastShow.show(this, "车牌号格式不正确！");
							return;
						} else {
							MobclickAgent.onEvent(this, "submit_base");
							// 设置不可点击，打开进度条。
							btn_next.setClickable(false);
							log_progress.setVisibility(View.VISIBLE);
							lm.initLoader(1, null, this);
						}
					}
				}

			}

			break;
		case R.id.z_szfphoto:
			// Selects slot 0 and the first upload type for the next photo result.
			xx = 0;
			photo.start();
			break;
		case R.id.vehicle_type:
			MobclickAgent.onEvent(this, "gets_vehicle_type");
			User_Vehicle_typefram dialog = User_Vehicle_typefram
					.newInstance("车辆类型");
			dialog.show(getSupportFragmentManager(), "车辆类型");
			break;
		case R.id.z_szf:
			// Selects slot 1 and the second upload type for the next photo result.
			xx = 1;
			photo.start();

			break;
		default:
			break;
		}
	}

	/**
	 * 提交用户信息。
	 */
	@Override
	public Loader<Map<String, String>> onCreateLoader(int id, Bundle args) {
		license_plate_number.getText().toString().trim();
		load.getText().toString().trim();
		String identityCard = identityCardNumber.getText().toString().trim();

		String loadstr = load.getText().toString().trim();
		// key and value are paired by index, so both arrays must keep the same six-entry order.
		String[] key = { "partyid", "carplatenumber", "carstruct",
				"certificatenumber", "cardragmass", "carlong" };

		String carLong = "";

		if (TextUtils.isEmpty(carlong)) {
			carLong = "";
		} else {
			// 转换成毫米
			carLong = (int) (Float.parseFloat(carlong) * 1000) + "";
		}
		String[] value = {
				partyid,
				license_plate_number.getText().toString().trim()
						.toUpperCase(),
				cartypes,
				identityCard.toUpperCase(),
				TextUtils.isEmpty(loadstr) ? "" : (int) (Float
						.parseFloat(loadstr) * 1000) + "", carLong };

		String path = "https://api.freight.example/goodstaxiappcs/updateCertificateNumberCarInfo";
		return new AsyncTaskLoad(this, key, value, handler_error, path);
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> loader,
			Map<String, String> data) {
		Intent intent;// 对象
		Bundle bundle;
		// A null or empty result map is treated as a failed registration, with no server message.
		if (data != null && data.size() > 0) {
			String rs = data.get("rs");
			String msg = data.get("msg");

			if ("success".equals(rs)) {
				// On success the entered values are saved locally before moving to the main screen
				// with the same extras as the skip button.
				SaveData.putString("carLength", carlong);
				SaveData.putString("cardragmass", load.getText().toString()
						.trim());
				SaveData.putString("carplatenumber", license_plate_number
						.getText().toString().trim());
				SaveData.putString("carstruct", vehicle_type_value.getText()
						.toString().trim());
				SaveData.putString(
						"certificatenumber",
						identityCardNumber.getText().toString().trim()
								.toUpperCase());
				intent = new Intent(Registration02.this, NewMain.class);
				bundle = new Bundle();
				bundle.putString("partyid", partyid);
				bundle.putString("operatorId",
						SaveData.getString("operatorid", ""));
				bundle.putString("password",
						SaveData.getString("passWord", ""));
				bundle.putString("tag", "找货");
				bundle.putString("showGps", "1");

				intent.putExtras(bundle);
				SaveData.getString("showGps", "1");
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_down,
						R.anim.out_to_up);

			} else {
				// Server failures go through handler_error as what 2, so the server's msg text is
				// toasted.
				Message message = Message.obtain();
				message.what = 2;
				message.obj = msg;
				handler_error.sendMessage(message);
			}

		} else {
			ToastShow.show(this, "注册失败");
		}

		// 恢复可点击，隐藏进度条
		btn_next.setClickable(true);
		log_progress.setVisibility(View.GONE);
		// Destroying loader 1 makes the next initLoader(1, ...) create a fresh AsyncTaskLoad
		// instead of returning this finished result again.
		lm.destroyLoader(1);
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> loader) {

	}

	public class Uppacase implements TextWatcher {
		/**
		 * Toggle that stops recursion: setText below fires onTextChanged again, and that second
		 * call only moves the cursor and re-arms the flag.
		 */
		boolean nn = true;

		@Override
		public void afterTextChanged(Editable arg0) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {

				// On the first pass each character outside the CJK range is upper-cased and the
				// rebuilt text replaces the field's content.
				if (nn) {
					nn = false;
					String text = s.toString();
					String reg = "[\\u4e00-\\u9fa5]";
					char[] ch = text.toCharArray();
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < ch.length; i++) {

						String sf = String.valueOf(ch[i]);

						if (sf.matches(reg)) {
							sb.append(String.valueOf(sf));
						} else {
							sb.append(String.valueOf(sf.toUpperCase()));
						}
					}

					license_plate_number.setText(sb.toString());

				} else {
					// Reached from the setText call, which replaces the whole text, so count
					// equals the new length and the cursor moves to the end.
					license_plate_number.setSelection(count);
					nn = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
