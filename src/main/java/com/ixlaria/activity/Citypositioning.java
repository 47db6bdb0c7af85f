/*
 * Lets the user pick one of three cities. It shows the current choice and highlights it in orange.
 * A tap stores the city name with its longitude and latitude in SaveData, then closes with result
 * code 1. The back arrow closes with result code 1 too, but no intent data is sent.
 */
package com.ixlaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.SaveData;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择城市
 */
public class Citypositioning extends Activity implements OnClickListener {

	private TextView cityname,chengdu,hangzou,shuzou;
	private ImageView go_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citypositioning);
		findViews();
	}

	private void findViews() {
		cityname=(TextView) findViewById(R.id.cityname);
		
		// The header shows the chosen city if one is stored under "qCity". Otherwise it falls back
		// to the value saved under "city".
		String city = SaveData.getString("qCity", "");
		if (TextUtils.isEmpty(city)) {
			cityname.setText(SaveData.getString("city", ""));
		}else {
			cityname.setText(SaveData.getString("qCity", ""));
		}
		
		go_back=(ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		
		chengdu=(TextView) findViewById(R.id.chengdu);
		hangzou=(TextView) findViewById(R.id.hangzou);
		shuzou=(TextView) findViewById(R.id.shuzou);
		
        // 初始化当前选中的城市
		String data = SaveData.getString("qCity", "");
        // With no stored choice, Hangzhou is highlighted by default. A stored name that matches
        // none of the three cities highlights nothing.
        if (TextUtils.isEmpty(data)) {
        	hangzou.setTextColor(Color.rgb(255, 134, 74));
		}else {
			 String qcity = SaveData.getString("qCity", "");
	          if (qcity.equals("杭州市")) {
	          	hangzou.setTextColor(Color.rgb(255, 134, 74));
				}else if (qcity.equals("苏州市")) {
					shuzou.setTextColor(Color.rgb(255, 134, 74));
				}else if (qcity.equals("成都市")) {
					chengdu.setTextColor(Color.rgb(255, 134, 74));
				}
		}
		
		chengdu.setOnClickListener(this);
		hangzou.setOnClickListener(this);
		shuzou.setOnClickListener(this);
		
		go_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("type", 1);
				
				setResult(1);
				finish();
			}
		});
	}
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v) {
		String data = "",lat = "" ,lon = "";
		// Each city view's tag must hold "longitude,latitude" with a comma, or the index 1 read
		// fails. For example, tag "120.1,30.2" gives lon "120.1" and lat "30.2".
		switch (v.getId()) {

		case R.id.chengdu:
			data = "成都市";
			String[] chen = chengdu.getTag().toString().split(",");
			lat=chen[1];
			lon=chen[0];
			break;
		case R.id.hangzou:
			String[] hz= hangzou.getTag().toString().split(",");
			lat=hz[1];
			lon=hz[0];
			data = "杭州市";
			break;
		case R.id.shuzou:
			String[] sz= shuzou.getTag().toString().split(",");
			lat=sz[1];
			lon=sz[0];
			data = "苏州市";
			break;

		}
		// Only the three city views use this listener, so data, lat and lon are always set before
		// they are saved.
		cityname.setText(data);
		SaveData.putString("qCity", data);
		SaveData.putString("longitude", lon);
		SaveData.putString("latitude", lat);
		
		// The extra type=1 and result code 1 come back to the caller together with the new values
		// in SaveData.
		Intent it = new Intent();
		it.putExtra("type", 1);
		setResult(1, it);
		finish();
	}

}
