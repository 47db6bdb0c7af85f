/*
 * A RegistrationAsyncTask callback that submits a driver's vehicle details. submitUi disables the
 * button and shows the progress layout before the run. doInBack posts the party id, plate, car
 * type, certificate number, load and length on the worker thread. onPostExecute then re-enables
 * the button. On an rs of "success" it stores the values in SaveData, sets succ and opens NewMain;
 * otherwise it reports through the handler, with what 1 for an empty or rs-less reply and what 2
 * carrying the server message.
 */
package com.ixlaria.AsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixlaria.activity.NewMain;
import com.ixlaria.biz.RegistrationBiz;
import com.ixlaria.biz.RegistrationBizImpl;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.SaveData;

import java.util.HashMap;
import java.util.Map;

public class BasicInformationOfDriversToSubmit implements
		RegistrationAsyncTask.ShowActivty {

	private FrameLayout log_progress;
	private String identityCard;
	private String license_plate_number;// 车牌号
	private String load;// 车身核载
	private String partyid;
	private String cartypes;
	private Activity context;
	private String carlong;// 车身长度
	private RegistrationBiz biz = new RegistrationBizImpl();
	private Handler handler;
	private Button btn_next;
	public String  succ;

	public BasicInformationOfDriversToSubmit(Activity context, Handler handler,
			Button btn_next, FrameLayout log_progress, String partyid,
			String identityCard, String license_plate_number, String cartypes,
			String load, String carlong) {
		this.context = context;
		this.handler = handler;
		this.btn_next = btn_next;
		this.log_progress = log_progress;
		this.partyid = partyid;
		this.identityCard = identityCard;
		this.license_plate_number = license_plate_number;
		this.cartypes = cartypes;
		this.load = load;
		this.carlong = carlong;
	}
	
	// 正在提交：禁用按钮并显示进度
	@Override
	public void submitUi() {
		// log_progress is touched only when btn_next is non-null, so the two must be supplied
		// together.
		if (null != btn_next) {
			btn_next.setClickable(false);
			log_progress.setVisibility(View.VISIBLE);
		}
	}

	// 后台提交车辆信息
	@Override
	public String doInBack(Object... parm) {
		// Keys pair with the value array below by index, so both arrays must keep the same order.
		String[] key = new String[] { "partyid", "carplatenumber",
				"carstruct", "certificatenumber", "cardragmass", "carlong" };
		try {
		String carLength = "";
		// Length is sent scaled by 1000 and truncated, e.g. "4.2" becomes 4200; a non-numeric
		// value throws here and is caught below.
		if(TextUtils.isEmpty(carlong)){
			carLength="";
		}else{
			carLength=String.valueOf((int) (Float
					.parseFloat(carlong) * 1000));
		}
		String cardragmass="";
		if(TextUtils.isEmpty(load)){
			cardragmass="";
		}else{
			cardragmass=String.valueOf((int) (Float.parseFloat(load) * 1000));
		}
		// The plate and certificate number are upper-cased. A null for either throws here and is
		// caught below, so no request is sent.
		String[] value = new String[] {partyid,
				license_plate_number.toUpperCase(), cartypes,
				identityCard.toUpperCase(),cardragmass,carLength };
			String path = "https://api.example/goodstaxiappcs/updateCertificateNumberCarInfo";
			String entry = biz.getdata(context, handler, key, value, path);
			Map<String, String> map = new HashMap<String, String>();
			// An empty reply sends what 1 and leaves the map empty, so rs is null and the rs check
			// below sends what 1 as well.
			if (!TextUtils.isEmpty(entry)) {
				map = biz.jiexiJson(entry);
			} else {
				handler.sendEmptyMessage(1);
			}
			String rs = map.get("rs");
			String msg = map.get("msg");

			if (!TextUtils.isEmpty(rs)) {
				if ("success".equals(rs)) {
					// The raw carlong and load strings are saved, not the scaled values that were
					// sent.
					SaveData.putString("carLength", carlong);
					SaveData.putString("cardragmass", load);
					SaveData.putString("carplatenumber", license_plate_number);
					SaveData.putString("certificatenumber",
							identityCard.toUpperCase());
					Intent intent = new Intent(context, NewMain.class);
					Bundle bundle = new Bundle();
					succ="success";
					// NewMain receives the party id, the stored operator id and password, and
					// fixed tag and showGps values.
					bundle.putString("partyid", partyid);
					bundle.putString("operatorId",
							SaveData.getString("operatorid", ""));
					bundle.putString("password",
							SaveData.getString("passWord", ""));
					bundle.putString("tag", "找货");
					bundle.putString("showGps", "1");
					intent.putExtras(bundle);
					SaveData.getString("showGps", "1");
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.in_from_down,
							R.anim.out_to_up);
				} else {
					Message message = Message.obtain();
					message.what = 2;
					message.obj = msg;
					handler.sendMessage(message);
				}
			} else {
				System.out.println("数据为空");
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is always null; the outcome reaches callers only through the handler
		// messages, succ and the started activity.
		return null;
	}

	@Override
	public void onPostExecute(String result) {
		// Runs on the UI thread after doInBack, whatever the submission outcome, and undoes
		// submitUi.
		if (null != btn_next) {
			btn_next.setClickable(true);
			log_progress.setVisibility(View.GONE);
		}
	}


}
