/*
 * Lets the user pick one of three navigation choices with radio buttons. The choice is kept in the
 * shared preference "navigationType" as "baidu", "gaode" or an empty string. onCreate inflates the
 * layout, and initViews wires the buttons, restores the saved choice and attaches the back
 * listener. Each checked change then writes the preference. The lifecycle and checked-change
 * callbacks first build an AspectJ join point from static parts created once in the class
 * initializer and hand it to a ClickAspect hook. onResume and onPause also report page start and
 * end to MobclickAgent.
 */
package com.bradeno.android.activity.myCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draleno.module.aspect.ClickAspect;
import com.draleno.module.common.PreferenceUtil;
import com.draleno.module.common.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import tf56.wallet.R;

public class SelectNavigationApplication extends BaseActivity implements OnCheckedChangeListener {
	/**
	 * Null until initStaticParts runs from the static initializer; every callback that builds a
	 * join point relies on it.
	 */
	private static JoinPoint.StaticPart onResumeStaticPart = null;
	private static JoinPoint.StaticPart onCreateStaticPart = null;
	private static JoinPoint.StaticPart onCheckedChangedStaticPart = null;
	private RadioButton baiduButton;
	private RadioButton gaodeButton;
	private RadioButton xunwenButton;
	private ImageView backButton;

	static {
		initStaticParts();
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("导航设置");
		backButton = (ImageView) findViewById(com.ixlaria.goodstaxi.R.id.go_back);
		backButton.setVisibility(View.VISIBLE);
		baiduButton = (RadioButton) findViewById(com.ixlaria.goodstaxi.R.id.baidu);
		gaodeButton = (RadioButton) findViewById(com.ixlaria.goodstaxi.R.id.gaode);
		xunwenButton = (RadioButton) findViewById(com.ixlaria.goodstaxi.R.id.xunwen);
		baiduButton.setOnCheckedChangeListener(this);
		gaodeButton.setOnCheckedChangeListener(this);
		xunwenButton.setOnCheckedChangeListener(this);
		backButton.setOnClickListener(new BackClickListener(this));
		// Restores the saved choice. "baidu" and "gaode" select their own buttons; an empty,
		// missing or unknown value falls back to xunwen. Listeners are attached first, so if
		// setChecked changes a button's state, onCheckedChanged fires. For example, a stored value
		// of "foo" checks xunwen, and the preference is then rewritten as "".
		if (!TextUtils.isEmpty(PreferenceUtil.getString("navigationType", "")) && PreferenceUtil.getString("navigationType", "").equals("baidu")) {
			baiduButton.setChecked(true);
		} else if (!TextUtils.isEmpty(PreferenceUtil.getString("navigationType", "")) && PreferenceUtil.getString("navigationType", "").equals("gaode")) {
			gaodeButton.setChecked(true);
		} else {
			xunwenButton.setChecked(true);
		}
	}

	// 切面织入所需的连接点静态信息
	private static void initStaticParts() {
		Factory factory = new Factory("SelectNavigationApplication.java", SelectNavigationApplication.class);
		onResumeStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.myCenter.SelectNavigationApplication", "", "", "",
				"void"), 29);
		onCreateStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.myCenter.SelectNavigationApplication",
				"android.os.Bundle", "arg0", "", "void"), 40);
		onCheckedChangedStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCheckedChanged", "com.bradeno.android.activity.myCenter.SelectNavigationApplication",
				"android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 77);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Built and handed to the aspect before the switch, so the hook sees every change,
		// including ones with isChecked false.
		JoinPoint joinPoint = Factory.makeJP(onCheckedChangedStaticPart, this, this, buttonView, Conversions.booleanObject(isChecked));
		ClickAspect.aspectOf().beforeCheckedChanged(joinPoint);
		switch (buttonView.getId()) {
		case com.ixlaria.goodstaxi.R.id.baidu:
			// Calls with isChecked false write nothing, so only a newly checked button changes the
			// preference.
			if (isChecked) {
				PreferenceUtil.putString("navigationType", "baidu");
			}
			break;
		case com.ixlaria.goodstaxi.R.id.gaode:
			if (isChecked) {
				PreferenceUtil.putString("navigationType", "gaode");
			}
			break;
		case com.ixlaria.goodstaxi.R.id.xunwen:
			if (isChecked) {
				// xunwen is stored as an empty string, which initViews treats as its default case.
				PreferenceUtil.putString("navigationType", "");
			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
		ClickAspect.aspectOf().beforeCreate(joinPoint);
		super.onCreate(savedInstanceState);
		// initViews must follow setContentView, because its findViewById lookups need the inflated
		// layout.
		setContentView(com.ixlaria.goodstaxi.R.layout.selectnavigationapplication);
		initViews();
	}
	@Override
	public void onResume(){
		JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
		ClickAspect.aspectOf().beforeResume(joinPoint);
		super.onResume();
		// Uses the same page name as onPause so the analytics start and end events pair up.
		MobclickAgent.onPageStart("SelectNavigationApplication"); 
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelectNavigationApplication");
	}
}
