/*
 * Collects a vehicle's type, plate number and load in a form prefilled from SaveData, then posts
 * them to the server. The caller's extras set the title, button and description text, and
 * doPrositive fills carlog and carstruct from a chosen type label. On submit the plate must be one
 * Chinese character plus six upper-case letters or digits. SubmitCarType then sends the data off
 * the UI thread, caches the accepted values in SaveData on success, and finishes with result code
 * 2 or 3 depending on the title.
 */
package com.ixlaria.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.dialog.Vehicle_info;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.DataExchangeUtil;
import com.ixlaria.until.JSONStrMap;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ReleaseEmpty extends FragmentActivity implements View.OnClickListener{
	private ImageView f_return;
	private TextView f_name;
	private FrameLayout f_car;
	private TextView f_cartype;
	private EditText f_carnum;
	private EditText f_load;
	private TextView f_destction;
	private Button f_btn;
	private FrameLayout log_progress;
	// Extra
	private String tile = "";
	private String btn = "";
	private String desption = "";
	/**
	 * Filled only by doPrositive: carlog is the length with a trailing space, or empty for the van
	 * labels, and carstruct is the label text after 米.
	 */
	private String carlog = "";
	private String carstruct = "";
	/**
	 * Read from the extras only for the 完善资料 title, and handed back unchanged in the result for
	 * any title other than 发布空车.
	 */
	private String tell = "";
	private String info = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.release_empty);
		Intent intent = getIntent();
		// getExtras is dereferenced directly, so the starting intent must carry a bundle that
		// holds at least tile, btn and desption; a missing tile makes the equals call below throw.
		Bundle bundle = intent.getExtras();
		tile = bundle.getString("tile");
		btn = bundle.getString("btn");
		desption = bundle.getString("desption");
		if(tile.equals("完善资料")){
			tell = bundle.getString("tell");
			info = bundle.getString("info");
		}
		findViews();
	}

	private void findViews() {
		f_return = (ImageView) findViewById(R.id.f_return);
		f_name = (TextView) findViewById(R.id.f_name);
		f_car = (FrameLayout) findViewById(R.id.f_car);
		// Vehicle type
		f_cartype = (TextView) findViewById(R.id.f_cartype);
		// Cache
		f_cartype.setText(SaveData.getString("carstruct", ""));
		f_carnum = (EditText) findViewById(R.id.f_carnum);
		// Cache
		f_carnum.setText(SaveData.getString("carplatenumber", ""));
		// Uppacase keeps the field upper case while typing; submit upper-cases again, so the plate
		// check does not depend on the watcher.
		f_carnum.addTextChangedListener(new Uppacase());
		f_load = (EditText) findViewById(R.id.f_load);
		// Cache
		f_load.setText(SaveData.getString("cardragmass", ""));
		f_destction = (TextView) findViewById(R.id.f_destction);
		f_btn = (Button) findViewById(R.id.f_btn);
		log_progress = (FrameLayout) findViewById(R.id.log_progress);
		f_name.setText(tile);
		f_btn.setText(btn);
		f_destction.setText(desption);
		
		f_return.setOnClickListener(this);
		f_btn.setOnClickListener(this);
		f_car.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.f_return:
			this.finish();
			break;
		case R.id.f_car:
			Vehicle_info dialog = Vehicle_info.newInstance("车辆类型");
			dialog.show(getSupportFragmentManager(), "车辆类型");
			break;
		case R.id.f_btn:
			submit();
			break;

		default:
			break;
		}
	}
	
	private void submit(){
		String carplatenumber = f_carnum.getText().toString().trim().toUpperCase();
		String cardragmass = f_load.getText().toString().trim();
		// Seven characters in all, for example one Chinese character followed by six characters
		// from A–Z and 0–9; lower-case input still passes because the plate was upper-cased above.
		String vehicleNoStyle = "^[\u4E00-\u9FA5]{1}[A-Z0-9]{6}$";//车牌号
		Pattern pattern = Pattern.compile(vehicleNoStyle);
		Matcher matcher = pattern.matcher(carplatenumber);
		// Fails only when neither value has been set; a van label leaves carlog empty but
		// carstruct filled, so it still passes.
		if(TextUtils.isEmpty(carlog) && TextUtils.isEmpty(carstruct)){
			ToastShow.show(ReleaseEmpty.this, "请选择车辆类型和车长");
		}else if(!matcher.matches()){
			ToastShow.show(ReleaseEmpty.this, "车牌号格式不正确！");
		}else{
			// The argument order matters: doInBackground reads params[0] plate, [1] carstruct, [2]
			// partyid, [3] carlog and [4] load.
			new SubmitCarType().execute(carplatenumber, carstruct,   SaveData.getString("partyid", ""), carlog, cardragmass);
		}
	}

	/**
	 * 异步上传车辆对车辆信息的改变
	 */
	private class SubmitCarType extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			log_progress.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			String returnvalue = "";
			try {
				JSONObject js = new JSONObject();
				String carLength  = "";
				if (TextUtils.isEmpty(params[3])){
					carLength = "";
				}else{
					// A length string such as "6.0 " is parsed (Float.parseFloat ignores the
					// trailing space) and sent multiplied by 1000, so 6.0 becomes 6000.
					carLength = String.valueOf((int) (Float.parseFloat(params[3]) * 1000));
				}
				js.put("carplatenumber", params[0]);
				js.put("carstruct", params[1]);
				js.put("partyid", params[2]);
				js.put("carlong", carLength);
				// The load is scaled the same way, so "1.5" becomes 1500, and an empty field sends
				// an empty string; a non-number throws before the POST, so returnvalue stays empty
				// and onPostExecute shows the error toast.
				js.put("cardragmass",  TextUtils.isEmpty(params[4])?"":String.valueOf((int) (Float.parseFloat(params[4]) * 1000)));
				returnvalue = DataExchangeUtil.POST("https://api.freight-app.example/goodstaxiappcs/updateCertificateNumberCarInfo", js);
				// The cache is written only on a success result and stores the unscaled inputs, so
				// the form shows them next time. The returned value is the iserrot output when
				// isnotString passes, otherwise the raw response.
				if(JSONStrMap.isnotString(returnvalue)){
					returnvalue = JSONStrMap.iserrot(returnvalue);
					JSONObject jay = new JSONObject(returnvalue);
					if (jay.getString("result").equals("success")) {
						// 保存数据
						SaveData.putString("cardragmass", params[4]);
						SaveData.putString("carLength", params[3]);
						SaveData.putString("carstruct", params[1]);
						SaveData.putString("carplatenumber", params[0]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return returnvalue;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty result means the request threw or returned nothing.
			if (TextUtils.isEmpty(result)) {
				ToastShow.show(ReleaseEmpty.this, "出现异常请稍后再试");
			} else {
				try {
					JSONObject jay = new JSONObject(result);
					if (jay.getString("result").equals("success")) {
						// Code 2 with fixed extras for the 发布空车 title; code 3, echoing the tell
						// and info extras, for any other title.
						if(tile.equals("发布空车")){
							Intent data = new Intent();
							Bundle bb = new Bundle();
							bb.putString("tell", "1");
							bb.putString("info", "2");
							data.putExtras(bb);
							setResult(2, data); 
							finish();
						}else{
							Intent data = new Intent();
							Bundle bb = new Bundle();
							bb.putString("tell", tell);
							bb.putString("info", info);
							data.putExtras(bb);
							setResult(3, data); 
							finish();
						}
					} else {
						ToastShow.show(ReleaseEmpty.this, "出现异常请稍后再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Reached on every path, including a JSON parse failure, so the overlay shown in
			// onPreExecute is always hidden again.
			log_progress.setVisibility(View.GONE);
		}

	}
	/**
	 * Takes a selected type label; tag is not read. For a label like "6米X", indexOf gives 1, so yy
	 * is 2, carlog becomes "6.0 " and carstruct becomes "X".
	 */
	public void doPrositive(String selectSexString, String tag) {
		int yy = selectSexString.indexOf("米") + 1;
		// For the three van labels there is no 米, so carlog is cleared, and indexOf
		// returns -1, which makes yy 0 and carstruct the whole label.
		if ("面包车".equals(selectSexString) || "中面".equals(selectSexString) || "小面".equals(selectSexString)) {
			carlog = "";
		} else {
			carlog = Double.parseDouble(selectSexString.substring(0, selectSexString.indexOf("米"))) + " ";
		}
		carstruct = selectSexString.substring(yy);
		f_cartype.setText(selectSexString);
	}
	
	/**
	 * Calling setText inside onTextChanged fires the watcher again, so nn alternates. The first
	 * call rewrites the text. The re-entrant call only moves the cursor to count, which for
	 * setText's full replacement is the new length, and then re-arms the flag.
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
				if (nn) {
					nn = false;
					String str = s.toString();
					String reg = "[\\u4e00-\\u9fa5]";
					char[] ch = str.toCharArray();
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < ch.length; i++) {
						String sf = String.valueOf(ch[i]);
						// Chinese characters are copied as they are; everything else goes through
						// toUpperCase, so "a" becomes "A" and digits stay the same.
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
