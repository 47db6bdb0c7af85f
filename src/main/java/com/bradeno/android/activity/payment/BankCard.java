/*
 * Displays, read-only, the withdrawal bank card held in the Serializable "watch_entry" extra, with
 * a note naming the saved real name that the account holder must match. findViews fills every text
 * view once, from onCreate. The back button is the only control, and it simply finishes.
 */
package com.bradeno.android.activity.payment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.ixlaria.entry.Me_watch_entry;
import com.umeng.analytics.MobclickAgent;

public class BankCard extends FragmentActivity implements View.OnClickListener  {

	private ImageView go_back;
	private TextView tile;
	private TextView band_username, bandNum, bandName, band_adress, addressOfThe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bankcard);
		AppUtil.updateStatusbar(this);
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
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText("提现银行卡");
		tile = (TextView) findViewById(R.id.tile);
		// The name comes from the "realname" key in SaveData, with an empty string when none is
		// saved.
		tile.setText("开户人与实名认证的姓名需保持一致\n你的实名认证名为*" + SaveData.getString("realname", ""));
		band_username = (TextView) findViewById(R.id.band_username);
		bandNum = (TextView) findViewById(R.id.bandNum);
		bandName = (TextView) findViewById(R.id.bandName);
		band_adress = (TextView) findViewById(R.id.band_adress);
		addressOfThe = (TextView) findViewById(R.id.addressOfThe);
		// getExtras() returns null when the intent carries no extras, which throws here; a missing
		// "watch_entry" key only leaves the fields at their layout text.
		Me_watch_entry entry = (Me_watch_entry) getIntent().getExtras()
				.getSerializable("watch_entry");
		if (entry != null) {
			band_username.setText(entry.getRealname());
			bandNum.setText(entry.getBankcardnumber());
			bandName.setText(entry.getBankname());
			band_adress.setText(entry.getBranchbankname());
			// Province and city are joined with no separator, each first passed through
			// StringTools.getstring.
			addressOfThe.setText(StringTools.getstring(entry.getProvince())
					+ StringTools.getstring(entry.getCity()));
		}
	}

	@Override
	public void onClick(View v) {
		// Only go_back is registered with this listener, so any other id falls to default.
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		default:
			break;
		}
	}

}
