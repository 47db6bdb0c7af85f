package com.bradeno.android.activity.exploration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.bradeno.android.core.ChApplication;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.util.SaveData;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.ixlaria.goodstaxi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Explore tab (PreferentialFragment) opens the offers page with the driver's last position
 * (as the location listener saves it) and his login token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ExploreTabTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppPreferences.clear();
        AppPreferences.putString("app_stoken", "T123");
        SaveData.putString("new_longitude", "120.16");
        SaveData.putString("new_latitude", "30.28");
    }

    @Test
    public void offersPageCarriesPositionAndToken() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PreferentialFragment tab = PreferentialFragment.newInstance();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        WebView web = (WebView) tab.getView().findViewById(R.id.webview);
        assertEquals(InterfaceAddress.preferential + "&longitude=120.16&latitude=30.28&app_stoken=T123",
                shadowOf(web).getLastLoadedUrl());
    }
}
