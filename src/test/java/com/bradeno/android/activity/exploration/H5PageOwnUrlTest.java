package com.bradeno.android.activity.exploration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.H5Url;
import com.ixlaria.goodstaxi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The H5 container (WebPageDisplayActivity) opens each page under the URL that the preloaded
 * service config holds for that page's own key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class H5PageOwnUrlTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
        AppPreferences.putString("preloadkey", "{\"collegeList\":\"http://127.0.0.1:9/college\","
                + "\"driverHandbook\":\"http://127.0.0.1:9/handbook\",\"driverGoldenLottery\":\"http://127.0.0.1:9/lottery\"}");
    }

    private String open(H5Url page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageDisplayActivity.class);
        intent.putExtra(WebPageDisplayActivity.EXTRA_WEB_VIEW_TYPE, page);
        WebPageDisplayActivity activity = Robolectric.buildActivity(WebPageDisplayActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.layContext);
        WebView web = (WebView) content.getChildAt(content.getChildCount() - 1);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void eachPageLoadsItsOwnUrl() {
        assertTrue(open(H5Url.collegeList).startsWith("http://127.0.0.1:9/college"));
        assertTrue(open(H5Url.driverGoldenLottery).startsWith("http://127.0.0.1:9/lottery"));
    }
}
