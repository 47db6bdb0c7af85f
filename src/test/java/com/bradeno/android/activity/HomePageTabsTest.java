/*
 * Exercises HomePage's tab switching and the routing of its "tag" extra. Each test builds HomePage
 * with a tag through the tag helper, then taps the bottom menu, delivers new intents or posts a
 * push message. The main looper is idled after each step so fragment transactions complete before
 * currentFragment is checked. Every permission in PermissionConstants.PERMISSIONS is granted
 * before each test.
 */
package com.bradeno.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import com.bradeno.android.activity.exploration.PreferentialFragment;
import com.bradeno.android.activity.homePage.FirstPageFragment;
import com.bradeno.android.activity.homePage.PDMessageCenterActivity;
import com.bradeno.android.activity.myCenter.PersonalCenterFragment;
import com.bradeno.android.activity.order.OrderFragment2;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.pushcenter.manager.MultiPushManager;
import com.draleno.module.pushcenter.model.PushMessage;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The home page's four tabs (menu clicks keep one fragment per tab) and the routes of the "tag"
 * extra that notifications and other screens send it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTabsTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.PERMISSIONS);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Builds a HomePage intent with the given tag and firstLanding "1"; the tests change only the
     * tag.
     */
    private static Intent tag(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePage.class);
        intent.putExtra("tag", tag);
        intent.putExtra("firstLanding", "1");
        return intent;
    }

    @Test
    public void menuSwitchesBetweenTheFourTabs() {
        HomePage home = Robolectric.buildActivity(HomePage.class, tag("找货")).setup().get();
        Fragment first = home.currentFragment;
        assertTrue(first instanceof FirstPageFragment);

        Tap.on(home.findViewById(R.id.order));
        // Idling after each tap lets the tab's fragment transaction run before currentFragment is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.currentFragment instanceof OrderFragment2);

        Tap.on(home.findViewById(R.id.find));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.currentFragment instanceof PreferentialFragment);

        Tap.on(home.findViewById(R.id.me));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.currentFragment instanceof PersonalCenterFragment);

        Tap.on(home.findViewById(R.id.homePage));
        shadowOf(Looper.getMainLooper()).idle();
        // Going back to the first tab gives back the very fragment made at start, shown again. The
        // Me tab's fragment, found by the tag String.valueOf(TAB_ME), stays added but hidden, so
        // tabs are hidden and shown rather than replaced.
        assertSame(first, home.currentFragment);
        assertTrue(first.isVisible());
        assertTrue(home.getFragmentManager().findFragmentByTag(String.valueOf(HomePage.TAB_ME)).isHidden());
    }

    @Test
    public void tagExtraRoutesToTabsAndScreens() {
        ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class, tag("我的")).setup();
        HomePage home = controller.get();
        assertTrue(home.currentFragment instanceof PersonalCenterFragment);

        // newIntent delivers the tag to the running page without recreating it.
        controller.newIntent(tag("发现"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.currentFragment instanceof PreferentialFragment);

        // Clearing earlier started activities means the next check sees only the one the message
        // route starts.
        shadowOf(home).clearNextStartedActivities();
        Intent message = tag("消息");
        message.putExtra("messageType", "systemMessage");
        controller.newIntent(message);
        shadowOf(Looper.getMainLooper()).idle();
        // The 消息 tag shows the first tab and also opens the message center, passing messageType on
        // unchanged.
        assertTrue(home.currentFragment instanceof FirstPageFragment);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PDMessageCenterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("systemMessage", started.getStringExtra("messageType"));
    }

    @Test
    @Config(application = ChApplication.class)
    public void newOrderNoticeOpensTheOrderTab() throws Exception {
        HomePage home = Robolectric.buildActivity(HomePage.class, tag("找货")).setup().get();
        // The push carries a new-order message for T0001. Collecting it makes the page show a
        // dialog, and its skip button leads to the order tab.
        MultiPushManager.getInstance().collectMessage(new PushMessage(
                "{\"messagetype\":\"insertOrderDriverMessage\",\"notifytitle\":\"新订单\",\"notifycontent\":\"T0001\"}", 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.tv_shuche_xiadan_skip));
        shadowOf(Looper.getMainLooper()).idle();
        OrderFragment2 tab = (OrderFragment2) home.currentFragment;
        // The order list loads from the server, so the wait moves the looper clock on 100 ms per
        // turn for up to 10 s until a row exists.
        assertTrue(MainLooper.await(10000, 100, () -> tab.vehicleOrderList.size() > 0));
        assertEquals("T0001", tab.vehicleOrderList.get(0).getTradeNumber());
    }
}
