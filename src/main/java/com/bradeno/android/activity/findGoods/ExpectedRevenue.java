/*
 * Shows the settlement state, the trade number and, for service-fee items, the amount of one
 * trade. All of it is read from the launching intent's extras, and nothing is fetched.
 */
package com.bradeno.android.activity.findGoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.AppUtil;

/**
 * The income of one full-truckload trade, opened from the income statement: its trade number, whether
 * it is settled ("tiltleType" 1) or not, and for a service-fee item the amount ("OrderAmount").
 */
public class ExpectedRevenue extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expectedrevenue);
		AppUtil.updateStatusbar(this);
		Intent it = getIntent();

		TextView title = (TextView) findViewById(R.id.title);
		// Only tiltleType 1 reads as settled; a missing extra defaults to 0 and so shows the
		// pending title.
		title.setText(it.getIntExtra("tiltleType", 0) == 1 ? "已结算" : "结算中");
		ImageView go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setVisibility(View.VISIBLE);
		go_back.setOnClickListener(this);

		((TextView) findViewById(R.id.tradeNumber)).setText(it.getStringExtra("tradeNumber"));
		TextView amount = (TextView) findViewById(R.id.orderAmount);
		String orderAmount = it.getStringExtra("OrderAmount");
		// The amount shows only when itemType is true and OrderAmount is non-empty, e.g. "120"
		// becomes ¥120. In every other case the view is set to GONE and takes no space.
		if (it.getBooleanExtra("itemType", false) && !TextUtils.isEmpty(orderAmount)) {
			amount.setText("¥" + orderAmount);
		} else {
			amount.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.go_back) {
			finish();
		}
	}
}
