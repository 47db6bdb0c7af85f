/*
 * Hosts the full-truck and part-load out-of-order lists as two ViewPager pages, in that order, and
 * lets two tab labels switch between them.
 */
package com.bradeno.android.activity.outofservicetrain;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.ui.adapter.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 甩货列表页：整车和零担两个甩货列表，各一页（FirstPageLogic 在有甩货数量时打开，extra "count"）
 */
public class OutOfOrderListActivity extends BaseActivity {

	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_of_order_host);
		List<Fragment> lists = new ArrayList<Fragment>();
		lists.add(new OutOfOrderFullListFragment());
		lists.add(new OutOfOrderLessListFragment());
		pager = (ViewPager) findViewById(R.id.vp_out_of_order_host);
		// The lists are android.app.Fragment instances, so the platform FragmentManager is passed.
		// Page indices follow the order they were added.
		pager.setAdapter(new FragmentListPagerAdapter(getFragmentManager(), lists));
		findViewById(R.id.tv_out_of_order_full).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 0 is the full list and index 1 the less list, matching the order in lists.
				pager.setCurrentItem(0);
			}
		});
		findViewById(R.id.tv_out_of_order_less).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(1);
			}
		});
	}
}
