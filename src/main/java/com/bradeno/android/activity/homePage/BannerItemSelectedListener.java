/*
 * Moves the highlighted indicator dot when the banner gallery's selection changes. The new
 * position is folded onto rankItems with a modulo, the dot at the stored selectedIndex is reset to
 * the hui drawable, the new dot gets the ju drawable, and the index is saved for the next change.
 * Dots are looked up by a view id equal to their item index.
 */
package com.bradeno.android.activity.homePage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixlaria.goodstaxi.R;

class BannerItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final BannerCallback callback;

	BannerItemSelectedListener(BannerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Does nothing until indicator dots exist.
			if (callback.logic.homeFragment.circleGroupLayout != null && callback.logic.homeFragment.circleGroupLayout.getChildCount() > 0) {
				// Folds any gallery position onto a list index, e.g. 5 banners and position 12
				// gives 2.
				int nowSelectid = position % callback.logic.homeFragment.rankItems.size();
				// The previously highlighted dot; null checks cover ids with no matching view.
				ImageView nowSelectView = (ImageView)callback.logic.homeFragment.circleGroupLayout.findViewById(callback.logic.homeFragment.selectedIndex);
				if (nowSelectView != null) {
					nowSelectView.setImageResource(R.drawable.hui);
				}
				nowSelectView = (ImageView) callback.logic.homeFragment.circleGroupLayout.findViewById(nowSelectid);
				if (nowSelectView != null) {
					nowSelectView.setImageResource(R.drawable.ju);
				}
				callback.logic.homeFragment.selectedIndex = nowSelectid;
			}
		}catch (Exception e){
			// Failures, such as a division by zero when rankItems is empty, are logged instead of
			// thrown.
			FirstPageLogic.logger.error("onitemselect e->",e);
		}
	}

	/**
	 * Losing the selection leaves the dots unchanged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
     
	}
}
