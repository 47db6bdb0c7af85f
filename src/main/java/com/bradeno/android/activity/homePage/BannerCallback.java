/*
 * Handles the home page's banner response: a successful reply whose banner list is not empty
 * replaces the fragment's rankItems, redraws the indicator dots when their container exists, shows
 * the gallery and attaches click and selection listeners before setting the adapter. A failed
 * reply with a message goes to FirstPageLogic.callShowErrorMessage. Both listeners receive this
 * callback and reach rankItems, circleGroupLayout and selectedIndex through its logic field, so
 * all three classes share that fragment state.
 */
package com.bradeno.android.activity.homePage;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.BannerResponse;

class BannerCallback extends ApiCallback<ApiResponse<BannerResponse>> {
    /**
     * Route to the home fragment whose fields this callback and both listeners read and write.
     */
    final FirstPageLogic logic;

     BannerCallback(FirstPageLogic firstPageLogic, Activity activity) {
		super(activity);
		this.logic = firstPageLogic;
	}
	@Override
	public void onResponse(@NonNull ApiResponse<BannerResponse> response) {
		super.onResponse(response);
		if (!response.isFailed() && response.getData()!=null) {
			 BannerResponse bannerResponse = response.getData();
			if(bannerResponse.getBanner().getBannerList().size()>0){//判断数据是否为空
				// Clearing before addAll replaces the old banners instead of appending, so a
				// repeated response does not duplicate them; the listeners index rankItems by
				// gallery position.
				logic.homeFragment.rankItems.clear();
				logic.homeFragment.rankItems.addAll(bannerResponse.getBanner().getBannerList());
				if(logic.homeFragment.circleGroupLayout!=null){
					logic.refreshIndicators(); //添加底部轮播位置标识图
				}
				logic.homeFragment.galleryLayout.setVisibility(View.VISIBLE); //设置布局可见
				logic.homeFragment.galleryLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
				logic.homeFragment.bannerGallery.setFocusable(true);//设置可获取焦点
				logic.homeFragment.bannerGallery.setOnItemClickListener(new BannerItemClickListener(this));  //设置点击事件
				logic.homeFragment.bannerGallery.setOnItemSelectedListener(new BannerItemSelectedListener(this)); //选中事件
				// Set after rankItems is filled, since the selection listener divides by
				// rankItems.size().
				logic.homeFragment.bannerGallery.setAdapter(logic.homeFragment.listAdapter);
			}
		} else if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
			// A failure with an empty message shows nothing.
			FirstPageLogic.callShowErrorMessage(logic, logic.homeFragment.getActivity(), response.getMessage());
		}
	}
}
