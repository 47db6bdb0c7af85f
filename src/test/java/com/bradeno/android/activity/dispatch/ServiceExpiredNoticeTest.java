package com.bradeno.android.activity.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.myCenter.servicemarket.ServiceHomeActivity;
import com.bradeno.android.core.ChApplication;
import com.ixlaria.goodstaxi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The notice that the driver's value-added service expired (opened, as the push handler opens it, with no
 * extras) leads to the service market, and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class ServiceExpiredNoticeTest {

    @Test
    public void expiryNoticeLeadsToServiceMarket() throws Exception {
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), UnSubscribePushActivity_.class);
        UnSubscribePushActivity_ screen = Robolectric.buildActivity(UnSubscribePushActivity_.class, notice).setup().get();
        Tap.on(screen.findViewById(R.id.btnRight));
        assertEquals(ServiceHomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Tap.on(screen.findViewById(R.id.btnLeft));
        assertTrue(screen.isFinishing());
    }
}
