/*
 * Collects a vehicle's plate number, type and length, and load capacity, prefilled from SaveData,
 * and posts them to the car-info update endpoint through loader 0. The intent extra "type" decides
 * which extras onCreate reads and how a successful reply ends the screen. When goodsseasid is set,
 * types 1 and 2 return result code 3 with position and goodsseasid; when it is empty, type 4
 * stores the entered values in SaveData and opens Main. The vehicle-type dialog calls back
 * doPrositive, which fills carlog and carstruct; submit needs these before it starts the loader.
 * Request errors arrive on HandleError, and the Uppacase watcher keeps the plate field in upper
 * case.
 */
package com.bradeno.android.activity.findGoods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.activity.Main;
import com.bradeno.android.core.ChApplication;
import com.bradeno.android.dialog.User_Vehicle_typefram;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.ui.customUI.RevealLayout;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 修改详细资料tag 2表示发布空车页面，3表示报价空车页面4表示填写车牌
 */
public class ReleaseEmpty extends FragmentActivity implements
		View.OnClickListener, LoaderManager.LoaderCallbacks<Map<String, String>> {

	private int type;
	private ImageView f_return;
	private TextView f_cartype;
	private EditText f_carnum;
	private RevealLayout f_car;
	private EditText f_load;
	private Button f_btn;
	private FrameLayout log_progress;
	private LoaderManager lm;
	/**
	 * carlog holds the length in metres as text with a trailing space, or "" for the fixed-length
	 * vehicles; carstruct holds the body type. Both stay empty until doPrositive runs.
	 */
	private String carlog = "", carstruct = "";
	private String goodsseasid = "";
	private int position;
	/**
	 * Used only as a fallback for the request's partyid, and saved as the new partyid after a type
	 * 4 success.
	 */
	private String partyid="";
	private HandleError handler_error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.release_empty);
		AppUtil.updateStatusbar(this);
		lm = getSupportLoaderManager();
		handler_error = new HandleError(this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		type = bundle.getInt("type");

		// goodsseasid and position are read only for types 1 and 2, so for other types goodsseasid
		// stays "" and the success path takes the else branch.
		if (type == 2 || type == 1) {
			goodsseasid = bundle.getString("goodsseasid");
			position = bundle.getInt("position");
		}
		if(type==4){
			partyid=bundle.getString("partyid");
		}

		findViews();
	}

	private void findViews() {
		f_return = (ImageView) findViewById(R.id.go_back);
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("完善资料");
		f_return.setVisibility(View.VISIBLE);

		f_car = (RevealLayout) findViewById(R.id.f_car);
		f_cartype = (TextView) findViewById(R.id.f_cartype);
		f_cartype.setText(SaveData.getString("carstruct", ""));
		f_carnum = (EditText) findViewById(R.id.f_carnum);
		f_carnum.setText(SaveData.getString("carplatenumber", ""));
		f_carnum.addTextChangedListener(new Uppacase());
		f_load = (EditText) findViewById(R.id.f_load);
		f_load.setText(SaveData.getString("cardragmass", ""));
		f_btn = (Button) findViewById(R.id.f_btn);
		log_progress = (FrameLayout) findViewById(R.id.log_progress);

		f_return.setOnClickListener(this);
		f_btn.setOnClickListener(this);
		f_car.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			ReleaseEmpty.this.finish();
			break;
		case R.id.f_car:
			User_Vehicle_typefram dialog = User_Vehicle_typefram.newInstance("车辆类型",
					"完善");
			dialog.show(getSupportFragmentManager(), "车辆类型");
			break;
		case R.id.f_btn:
			submit();
			break;

		}

	}

	/**
	 * Validation runs in order: a vehicle type must be chosen first, then the upper-cased plate
	 * must be one CJK character followed by exactly six A–Z or 0–9 characters (seven in total).
	 * Only then does the progress overlay show and the loader start.
	 */
	private void submit() {
		String carplatenumber = f_carnum.getText().toString().trim().toUpperCase();
		String vehicleNoStyle = "^[\u4e00-\u9fa5]{1}[A-Z0-9]{6}$";
		Pattern pattern = Pattern.compile(vehicleNoStyle);
		Matcher matcher = pattern.matcher(carplatenumber);
		if (TextUtils.isEmpty(carlog) && TextUtils.isEmpty(carstruct)) {
			ToastShow.show("请选择车辆类型和车长");
		} else {
			if(matcher.matches()){
			log_progress.setVisibility(View.VISIBLE);
			getlm();
			}else{
				ToastShow.show("车牌号格式不正确！");
			}
		}

	}

	private void getlm() {
		// initLoader reuses an existing loader with the same id, so destroying it first makes
		// onCreateLoader run again with the current field values on every submit.
		lm.destroyLoader(0);
		lm.initLoader(0, null, this);

	}

	/** 点击车型 回调 **/
	public void doPrositive(String SelectSexString, String tag) {
		// yy is the index just past "米", or 0 when the text has no "米", so carstruct becomes the
		// whole string for the van and tricycle choices. Example: "3米厢式" gives cm 3.0, carlog "3.0
		// " and carstruct "厢式"; "小面" gives carlog "" and carstruct "小面".
		int yy = SelectSexString.indexOf("米") + 1;
		if (!"面包车".equals(SelectSexString) && !"中面".equals(SelectSexString)
				&& !"小面".equals(SelectSexString)
				&& !"三轮车".equals(SelectSexString)) {

			double cm = Double.parseDouble(SelectSexString.substring(0,
					SelectSexString.indexOf("米")));
			carlog = cm + " ";
		} else {
			carlog = "";
		}
		carstruct = SelectSexString.substring(yy);
		f_cartype.setText(SelectSexString);

	}

	/** loader **/
	@Override
	public Loader<Map<String, String>> onCreateLoader(int postion, Bundle arg1) {
		// Builds the request from the live field values, not from what submit saw.
		Loader<Map<String, String>> lo = null;
		JSONObject jt = new JSONObject();
		String path = "";
		if (postion == 0) {
			try {
				String carplatenumber = f_carnum.getText().toString().trim().toUpperCase();
				String cardragmass = f_load.getText().toString().trim();
				String carLength;
				if (TextUtils.isEmpty(carlog)) {
					carLength = "";
				} else {
					// Converts metres to millimetres and truncates. parseFloat ignores the
					// trailing space in carlog, so "3.0 " becomes 3000.
					carLength = String.valueOf((int) (Float
							.parseFloat(carlog) * 1000f));
				}
				jt.put("carplatenumber", carplatenumber);
				jt.put("carstruct", carstruct);
				// The partyid saved in SaveData wins; the intent's partyid is used only when the
				// saved one is empty.
				jt.put("partyid", TextUtils.isEmpty(SaveData.getString("partyid",""))?partyid:SaveData.getString("partyid", ""));
				// The three fixed-length body types send a preset carlong and ignore carLength.
				if (carstruct.equals("小面")) {
					jt.put("carlong", "1700");
				} else if (carstruct.equals("中面")) {
					jt.put("carlong", "2700");
				} else if (carstruct.equals("三轮车")) {
					jt.put("carlong", "2500");
				} else {
					jt.put("carlong", carLength);
				}
				// The load is sent in thousandths of the entered value, truncated, for example
				// "1.5" becomes 1500; an empty field sends "".
				jt.put(
						"cardragmass",
						TextUtils.isEmpty(cardragmass) ? "" : String
								.valueOf((int) (Float.parseFloat(cardragmass) * 1000f)));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				path = InterfaceAddress.updateCertificateNumberCarInfo;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		lo = new AsyncTaskLoad(this, jt, handler_error, path, "post");
		return lo;
	}

	@Override
	public void onLoadFinished(Loader<Map<String, String>> load,
			Map<String, String> map) {
		try {
			// Only a non-empty reply for loader 0 is handled; the finally block still hides the
			// overlay and destroys the loader in every case.
			if (load.getId() == 0 && map.size() > 0) {
				String rs = map.get("rs");
				String msg = map.get("msg");
				if (rs.equals("success")) {
					if (!TextUtils.isEmpty(goodsseasid)) {
						if (type == 1 || type == 2) {
							Intent data = new Intent();
							Bundle bb = new Bundle();
							bb.putInt("position", position);
							bb.putString("goodsseasid", goodsseasid);
							data.putExtras(bb);
							setResult(3, data);

						} else if (type == 3) {
							setResult(4, null);

						}
					} else {
						// Saves the values as entered, not converted, so the prefills in findViews
						// show them next time.
						if(type==4){
							SaveData.putString("carLength", carlog);
							SaveData.putString("cardragmass", f_load.getText().toString().trim());
							SaveData.putString("carplatenumber", f_carnum.getText().toString().trim());
							SaveData.putString("carstruct", carstruct);
							SaveData.putString("partyid", partyid);
							Intent intent=new Intent(ReleaseEmpty.this, Main.class);
							Bundle bundle=new Bundle();
							bundle.putString("tag", "找货");
							intent.putExtras(bundle);
							AppUtil.startNewAcitivity(this, intent);
						}
						
						
					}
					ReleaseEmpty.this.finish();
				} else {
					// The "authorityFailure" message sends the user to SaveData.cleanShared with a
					// re-login notice instead of a plain toast.
					if (msg.equals("authorityFailure")) {
						SaveData.cleanShared(this,
								"权限失效，请重新登录");
					} else {
						ToastShow.show(msg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			log_progress.setVisibility(View.GONE);
			lm.destroyLoader(load.getId());
		}
	}

	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0) {

	}

	private class HandleError extends Handler {
		private WeakReference<Activity> reference;

		public HandleError(Activity activity) {
			this.reference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Once the activity has been collected, the handler drops the message and shows
			// nothing.
			if (reference.get() == null) {
				return;
			}

			switch (msg.what) {
			// what 1 is a connection failure: with a network available it shows the network-error
			// toast, otherwise a timeout toast. what 2 carries a server message string in obj.
			case 1:
				if (CrashHandler
						.isNetworkAvailable(ChApplication.getContext())) {
					ToastShow.show("网络异常，请检查网络连接");
				} else {
					ToastShow.show("连接超时");
				}
				break;
			case 2:
				String msginfo = (String) msg.obj;
				if (StringTools.isnotString(msginfo)) {
					ToastShow.show(msginfo);
				}
				break;
			}
		}
	}

	/**
	 * Rewrites the plate field in upper case as the user types, keeping CJK characters unchanged.
	 */
	public class Uppacase implements TextWatcher{
		boolean nn = true;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				// First pass (nn true): rebuild the text with each non-CJK character upper-cased
				// and set it back into the field. That setText fires a second pass with nn false,
				// where count is the full new length, so the cursor moves to the end and the flag
				// resets for the next edit.
				if (nn) {// 自身的setText会再次触发本回调，用标志避免循环
					nn = false;
					String str = s.toString();
					String reg = "[\\u4e00-\\u9fa5]";// 正则表达式
					char[] ch = str.toCharArray();
					StringBuffer sb = new StringBuffer();
					String sf;
					for (int i = 0; i < ch.length; i++) {
						sf = String.valueOf(ch[i]);
						if (sf.matches(reg)) {
							sb.append(sf);
						} else {
							sb.append(sf.toUpperCase());
						}
					}
					f_carnum.setText(sb.toString());
				} else {
					f_carnum.setSelection(count);
					nn = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}


}
