/*
 * Shows an explore tab with three rows, and each row opens a different screen. onCreateView
 * inflates the layout, findviews binds the rows and sets the title, and setlistener then routes
 * all three rows to onClick. setlistener depends on the fields that findviews fills, so it has to
 * run second. onResume and onPause report page start and end to analytics under one page name.
 */
package com.ixlaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.android.core.BaseFragment;
import com.ixlaria.goodstaxi.R;
import com.umeng.analytics.MobclickAgent;

public class ExplorationFragment extends BaseFragment implements
		View.OnClickListener {
	private LinearLayout lookgilr, cooperation_owner,lookgilrss;

	/**
	 * Starts as an empty string and is not reassigned in this class, so the cooperation screen
	 * gets an empty "partyid" extra.
	 */
	private String partyid = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View vv = inflater.inflate(R.layout.exploration, null);
		findviews(vv);
		setlistener();
		return vv;
	}

	private void setlistener() {
		lookgilr.setOnClickListener(this);
		cooperation_owner.setOnClickListener(this);
		lookgilrss.setOnClickListener(this);

	}

	private void findviews(View v) {
		((TextView) v.findViewById(R.id.title)).setText("探索");
		lookgilr = (LinearLayout) v.findViewById(R.id.lookgilr);
		cooperation_owner = (LinearLayout) v
				.findViewById(R.id.cooperation_owner);
		lookgilrss= (LinearLayout) v.findViewById(R.id.lookgilrss);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause under the identical page name, so the analytics SDK can
		// match the two calls and time the visit.
		MobclickAgent.onPageStart("探索");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("探索");
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; only the three rows bound in findviews are
		// registered, so the default branch is not reached from this fragment.
		switch (v.getId()) {
		case R.id.lookgilr:
			Intent intent = new Intent(getActivity(), SharkImgActivity.class);
			startActivity(intent);
			break;
		case R.id.cooperation_owner:
			Intent intent1 = new Intent(getActivity(),
					Cooperation_owner.class);
			Bundle bundle = new Bundle();
			bundle.putString("partyid", partyid);
			intent1.putExtras(bundle);
			startActivity(intent1);
			break;
		case R.id.lookgilrss:
			Intent intent2 = new Intent();
			intent2.setClass(getActivity(), ThePreferentialBenefit.class);
			Bundle bb=new Bundle();
			// This row always passes the int extra "tag" with value 1.
			bb.putInt("tag", 1);
			intent2.putExtras(bb);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

}
