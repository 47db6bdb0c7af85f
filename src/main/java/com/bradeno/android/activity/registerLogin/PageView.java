/*
 * Shows a swipeable guide of full-screen images, one ImageView per entry of guideImages, which the
 * inner PageAdapter serves to a ViewPager from the same list. Tapping the image while the last
 * page is showing opens a login screen chosen by the stored defaultLoginPage preference, and taps
 * on earlier pages do nothing. onCreate must set the layout before initViews looks up the pager.
 */
package com.bradeno.android.activity.registerLogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class PageView extends BaseActivity {
	private ViewPager viewPager;
	private LinearLayout circleGroup;
	private ArrayList<ImageView> pageViews = null;
	/**
	 * Drawable ids in page order; the array length sets how many pages there are and which one
	 * counts as last.
	 */
	private Integer[] guideImages = new Integer[] {
			ResourceIds.Drawable2.ic_yindao_one,
			ResourceIds.Drawable2.ic_yindao_two,
			ResourceIds.Drawable2.ic_yindao_three1,
			ResourceIds.Drawable2.ic_yindao_four};
	private List<ImageView> indicatorViews = new ArrayList<ImageView>();


	private void initViews() {
		viewPager = (ViewPager) findViewById(ResourceIds.Id.viewpager);
		circleGroup = (LinearLayout) findViewById(ResourceIds.Id.circleGroy);
		pageViews = new ArrayList<ImageView>();
		// One LayoutParams object is shared by every page view, and each view fills the pager in
		// both directions.
		ViewPager.LayoutParams mParams = new ViewPager.LayoutParams();
		mParams.width = ViewPager.LayoutParams.MATCH_PARENT;
		mParams.height = ViewPager.LayoutParams.MATCH_PARENT;
		for (int i = 0; i < guideImages.length; i++) {
			ImageView imageVIew = new ImageView(this);
			imageVIew.setImageResource(guideImages[i]);
			imageVIew.setScaleType(ImageView.ScaleType.FIT_XY);
			imageVIew.setLayoutParams(mParams);
			pageViews.add(imageVIew);
			imageVIew.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the last page reacts, so with four images only when getCurrentItem() is
					// 3. An empty or "personal" preference opens the personal login activity, and
					// any other value opens the enterprise one.
					if(viewPager.getCurrentItem()==pageViews.size()-1){
						String loginPage = AppPreferences.getString("defaultLoginPage", "");
						if(TextUtils.isEmpty(loginPage) || loginPage.equals("personal")){
							Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin",
									"com.bradeno.android.activity.registerLogin.LoginActivity");
							ActivityStarter.startActivity(PageView.this, intent);
						}else{
							Intent intent = ActivityStarter.createIntent("com.draleno.module.majorclient.plugin",
									"com.draleno.module.majorclient.ui.activity.EnterpriseLoginActivity");
							ActivityStarter.startActivity(PageView.this, intent);
						}
					}
				}
			});
		}
		viewPager.setAdapter(new PageAdapter());//设置适配器
	}

	/**
	 * Hands out the prebuilt views instead of creating new ones, so each page keeps the same
	 * ImageView for the life of the activity.
	 */
	class PageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The identity check works because instantiateItem returns the page view itself as the
			// key object.
			return arg0 == arg1;
		}
		
		
		 @Override  
		 public CharSequence getPageTitle(int position) {  
			 return "";   
		 }

		/**
		 * Detaches the cached view from the pager so it can be added again when the page comes
		 * back into range.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or the framework rejects
		// the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceIds.Layout.pageview);
		initViews();
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int arg0) {
			for (int i = 0; i < pageViews.size(); i++) {
				if(i == arg0) {
					((ImageView)indicatorViews.get(i)).setImageResource(ResourceIds.Drawable2.circleback);
				}else {
					((ImageView)indicatorViews.get(i)).setImageResource(ResourceIds.Drawable2.bai);
				}
				
			}
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};



}
