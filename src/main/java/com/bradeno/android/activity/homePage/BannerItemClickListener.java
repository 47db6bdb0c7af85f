/*
 * Opens the page behind a tapped banner. The tapped position picks an item from rankItems; an
 * empty URL is only logged. Otherwise each tracked WebPageDisplayActivity is finished, the tap is
 * reported as an event, and a new WebPageDisplayActivity is started with the URL and the
 * H5Url.currencyUrl view type.
 */
package com.bradeno.android.activity.homePage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midario.LogManager;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.majorclientSupport.ActivityTracker;
import com.bradeno.android.activity.exploration.WebPageDisplayActivity;

import java.util.List;

class BannerItemClickListener implements AdapterView.OnItemClickListener {

	final BannerCallback callback;

	BannerItemClickListener(BannerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The position is used as an index without adjustment, so gallery positions must line up
		// with rankItems.
		String url = callback.logic.homeFragment.rankItems.get(position).getUrl();//点击获取轮播图的url地址
		if (TextUtils.isEmpty(url)) {//判断url地址是否为空
			FirstPageLogic.logger.info("galleryBanl url is null ");
		}else{
			FirstPageLogic.logger.info("onItemClick,position is {}",position);
			//如果不为空跳转到网页拦截显示界面
			List<Activity> webpage = ActivityTracker.getInstance().getActivitiesByClass(WebPageDisplayActivity.class); //获取所有显示网页的Activity
			// Closing the open pages first means the new page replaces them instead of stacking on
			// top.
			for(Activity activity:webpage){
				activity.finish();//并逐个关闭
			}
			LogManager.reportEvent(callback.logic.homeFragment.getActivity(), "P030600");
			Intent intent = new Intent(callback.logic.homeFragment.getActivity(), WebPageDisplayActivity.class);
			intent.putExtra("webViewType", H5Url.currencyUrl);
			intent.putExtra("url", url);
			// Started from the fragment's current activity, not from the BannerCallback's
			// constructor activity.
			callback.logic.homeFragment.getActivity().startActivity(intent);
		}
	}
}
