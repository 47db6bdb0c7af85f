/*
 * Opens a tapped banner. The click position indexes the outer view's bannerList, and a non-empty
 * URL is sent to a web page activity chosen by action name. An empty or null URL is only logged.
 */
package com.draleno.module.majorclient.ui.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.common.utils.H5Url;

class LeftMenuView$1 implements AdapterView.OnItemClickListener {
    final LeftMenuView outer;

    LeftMenuView$1(LeftMenuView leftmenuview) {
        outer = leftmenuview;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = outer.bannerList.get(position).getUrl();
        if (TextUtils.isEmpty(url)) {
            outer.logger.info("galleryBanl url is null ");
        } else {
            outer.logger.info("onItemClick,position is {}", Integer.valueOf(position));
            Intent intent = new Intent("com.bradeno.android.WebPageDisplayActivity");
            intent.putExtra("webViewType", H5Url.currencyUrl);
            intent.putExtra("url", url);
            // setPackage limits the intent to this app's own package, so only an activity inside
            // the app can receive the URL.
            intent.setPackage(DeviceUtil.getAppPackageName(outer.context));
            outer.getContext().startActivity(intent);
        }
    }
}
