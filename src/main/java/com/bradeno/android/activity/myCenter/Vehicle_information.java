/*
 * Shows the cached plate number, vehicle type and load capacity, and lets the user set them while
 * the driving-licence status allows it. addData fills the labels from SaveData, reads partyid, and
 * locks all three rows when xsz_status is "已审核", "审核中" or "未审核". The plate row can be set only
 * while no plate is stored, and it delegates to biz.set_car_number. The type row opens
 * User_Vehicle_typefram; its choice comes back through doPrositive, which updates the label and
 * posts it with UserNameAsyncTask. The load row delegates to biz.setload.
 */
package com.bradeno.android.activity.myCenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.AsyncTask.UserNameAsyncTask;
import com.bradeno.android.core.ChApplication;
import com.bradeno.android.dialog.User_Vehicle_typefram;
import com.bradeno.common.biz.MainImpl;
import com.bradeno.common.biz.Mianbiz;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.ui.customUI.RevealLayout;

/**
 * 车辆信息
 * 
 */
public class Vehicle_information extends FragmentActivity implements
		View.OnClickListener {
	/** 车牌号+设置 */
	private RevealLayout set_car_num;
	/** 车型+设置 */
	private RevealLayout set_car_type;
	/** 承载量 */
	private RevealLayout set_load;
	/** 返回按钮 */
	private ImageView car_fanhui;
	/**车牌号码*/
	private TextView car_num;
	/**车型*/
	private TextView car_type;
	/**承载量*/
	private TextView car_load;
	/**下一行文字*/
	private TextView next_car_type,next_car_num,next_car_load;
	/**处理网络数据**/
	private Mianbiz biz = new MainImpl();
	/**
	 * Handed to the biz calls along with partyid and the current label texts.
	 */
	private ChApplication application = ChApplication.getApplication();
	/**
	 * Filled in addData, so click handling relies on addData having run first in onCreate.
	 */
	private String partyid;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vehicle_information);
		AppUtil.updateStatusbar(this);
		findViews();
		addData();
		setlisten();

	}

	/**
	 * 设置监听
	 * 
	 */
	private void setlisten() {
		car_fanhui.setOnClickListener(this);
		set_car_num.setOnClickListener(this);
		set_car_type.setOnClickListener(this);
		set_load.setOnClickListener(this);
	}

	/**
	 * 添加数据
	 * 
	 */
	private void addData() {
		// Empty cached values leave the layout's default text in place.
		if(!TextUtils.isEmpty(SaveData.getString("carplatenumber", ""))){
			car_num.setText(SaveData.getString("carplatenumber", ""));
		}
		if(!TextUtils.isEmpty(SaveData.getString("carstruct", ""))){
			car_type.setText(SaveData.getString("carstruct", ""));
		}
		if(!TextUtils.isEmpty(SaveData.getString("cardragmass", ""))){
			car_load.setText(SaveData.getString("cardragmass", ""));
		}
		partyid = SaveData.getString("partyid", "");
		// Hides the hint lines and marks the rows unclickable. onClick checks the same statuses
		// again on its own.
		if(SaveData.getString("xsz_status", "").equals("已审核")||SaveData.getString("xsz_status", "").equals("审核中")||SaveData.getString("xsz_status", "").equals("未审核")){
			next_car_type.setVisibility(View.GONE);
			next_car_load.setVisibility(View.GONE);
			next_car_num.setVisibility(View.GONE);
			set_car_num.setClickable(false);
			set_car_type.setClickable(false);
			set_load.setClickable(false);
		}
	}

	/**
	 * 查找控件
	 * 
	 */
	private void findViews() {
		((TextView) findViewById(R.id.title)).setText("车辆信息");
		car_fanhui = (ImageView) findViewById(R.id.go_back);
		car_fanhui.setVisibility(View.VISIBLE);
		set_car_num = (RevealLayout) findViewById(R.id.set_car_num);
		car_num = (TextView) findViewById(R.id.car_num);
		set_car_type = (RevealLayout) findViewById(R.id.set_car_type);
		car_type = (TextView) findViewById(R.id.car_type);
		set_load = (RevealLayout) findViewById(R.id.set_load);
		car_load = (TextView) findViewById(R.id.car_load);
		next_car_num = (TextView) findViewById(R.id.next_car_num);
		next_car_type = (TextView) findViewById(R.id.next_car_type);
		next_car_load = (TextView) findViewById(R.id.next_car_load);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			this.finish();
			break;
		case R.id.set_car_num:
			// The plate can be set only once: when carplatenumber is empty, the current load and
			// type texts and realname are sent along with it.
			if(TextUtils.isEmpty(SaveData.getString("carplatenumber", ""))){
				biz.set_car_number(this, car_num,application,partyid,car_load.getText().toString().trim(),car_type.getText().toString().trim(), SaveData.getString("realname",""));
			}else {
				ToastShow.show("车牌号码不能修改");
			}
			break;
		case R.id.set_car_type:
			// Order matters here: a missing plate is reported before any licence-status message.
			if (TextUtils.isEmpty(SaveData.getString("carplatenumber", ""))) {
				ToastShow.show("请先填写车牌号码");
			}else if(SaveData.getString("xsz_status", "").equals("已审核")){
				ToastShow.show("行驶证认证通过后不能修改车辆类型");
			}else if(SaveData.getString("xsz_status", "").equals("未审核")||SaveData.getString("xsz_status", "").equals("审核中")){
				ToastShow.show("行驶证认证审核中不能修改车辆类型");
			}else{
				User_Vehicle_typefram vehicle_typefram = User_Vehicle_typefram
						.newInstance("车辆类型", "车辆");
				vehicle_typefram.show(getSupportFragmentManager(), "车辆类型");
			}
			break;
		case R.id.set_load:
			if (TextUtils.isEmpty(SaveData.getString("carplatenumber", ""))) {
				ToastShow.show("请先填写车牌号码");
			}else if(SaveData.getString("xsz_status", "").equals("已审核")){
				ToastShow.show("行驶证认证通过后不能修改车辆类型");
			}else if(SaveData.getString("xsz_status", "").equals("未审核")||SaveData.getString("xsz_status", "").equals("审核中")){
				ToastShow.show("行驶证认证审核中不能修改车辆类型");
			}else{
				// Passes the untrimmed plate and type texts, unlike the trimmed values sent for
				// the plate row.
				biz.setload(this, car_load, application, partyid, car_num.getText().toString(),car_type.getText().toString(),SaveData.getString("realname", ""));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 点击确定
	 */
	public void doPrositive(String selectSexString ,String tag) {
			// The label is updated before the request is sent, so it shows the new value whatever
			// the request returns. The tag argument is not used here.
			car_type.setText(selectSexString);
			UserNameAsyncTask nameAsyncTask = new UserNameAsyncTask(this, car_num.getText().toString().trim(), selectSexString, SaveData.getString("realname", ""), SaveData.getString("certificatenumber", ""),partyid,selectSexString, 2, "carstruct", car_load.getText().toString().trim());
			nameAsyncTask.execute(InterfaceAddress.updatePartyAndCarInformation);
	}
}
