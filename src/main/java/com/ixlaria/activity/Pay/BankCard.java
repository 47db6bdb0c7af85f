/*
 * Shows one saved withdrawal bank card read-only: holder name, card number, bank and branch. The
 * card arrives as a Me_watch_entry under the extra "watch_entry", which BankCardList puts there
 * from its swipe "详情" action. A hint above the fields repeats the stored real name, which the card
 * holder must match. The back arrow is the only registered click and closes the screen.
 */
package com.ixlaria.activity.Pay;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.entry.Me_watch_entry;
import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.SaveData;
import com.umeng.analytics.MobclickAgent;

/**
 * 银行卡查看
 */
public class BankCard extends FragmentActivity implements android.view.View.OnClickListener{
	/**
	 * tile holds the hint text; the other four show the card fields.
	 */
	private TextView tile,band_username,bandNum,bandName,band_adress;
	private ImageView go_back; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankcard);
		findViews();
		setlisten();
	}
	private void setlisten() {
		go_back.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void findViews() {
		go_back=(ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.title)).setText("提现银行卡");
		//提示
		tile=(TextView) findViewById(R.id.tile);
		// The stored "realname" defaults to an empty string, leaving the hint ending in "*".
		tile.setText("开户人与实名认证的姓名需保持一致\n你的实名认证名为*"+SaveData.getString("realname", ""));
		band_username=(TextView) findViewById(R.id.band_username);
		bandNum=(TextView) findViewById(R.id.bandNum);
		bandName=(TextView) findViewById(R.id.bandName);
		band_adress=(TextView) findViewById(R.id.band_adress);
		//获取传入的银行卡信息
		Me_watch_entry entry=(Me_watch_entry) getIntent().getExtras().getSerializable("watch_entry");
		// Without an entry the four fields keep their layout defaults.
		if(entry!=null){
			band_username.setText(entry.getRealname());
			bandNum.setText(entry.getBankcardnumber());
			bandName.setText(entry.getBankname());
			band_adress.setText(entry.getBranchbankname());
		}
	}
	@Override
	public void onClick(View v) {
		// Only go_back is wired to this listener, so every other id falls to default.
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;

		default:
			break;
		}
	}
}
