package com.bradeno.android.activity.outofservicetrain;

import android.os.Bundle;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;

/**
 * 甩货列表页：承载整车甩货列表（FirstPageLogic 在有甩货数量时打开，extra "count"）
 */
public class OutOfOrderListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_of_order_host);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.fl_out_of_order_host, new OutOfOrderFullListFragment())
					.commit();
		}
	}
}
