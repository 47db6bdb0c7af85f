/*
 * Runs the home dashboard's presenter calls one after another against the server and its stored
 * driver, order and vehicle records. After each step it waits for either a view on the page or a
 * field in the store. The dialogs for check-in, reward and the already-checked-in notice are found
 * with latest. The steps build on one another: the page goes on duty before check-in, and the
 * final tap takes it off duty again.
 */
package com.bradeno.android.activity.homePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.exploration.SchemeWebManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.permission.PermissionConstants;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The home dashboard against the server: the week's figures and the banner show, the ranking shows
 * the top driver, going on duty is stored on the server and swaps the work button for the duty
 * panel, and a check-in on duty is recorded for today with its reward (whose button, as the already
 * checked-in notice's link, opens the gold-bean lottery), the part-load volume left is stored; off
 * duty again hides the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstPageDashboardTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        // Grants every permission in the app's list, so no permission request gets in the way of
        // the page's location and duty steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.PERMISSIONS);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** The control of that id in the dialog shown last, if it has one. */
    private static TextView latest(int id) {
        // Returns null both when no dialog has been shown and when the latest dialog lacks that
        // id. This lets the awaits below poll for one particular dialog.
        return ShadowDialog.getLatestDialog() == null ? null : (TextView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void dutyCheckInAndRanking() throws Exception {
        // This week the driver was offered both seed orders and refused one.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        BackendServer.find("orders", "tradenumber", "T0001").addProperty("tradedate", now);
        BackendServer.find("orders", "tradenumber", "T0002").addProperty("tradedate", now);
        // One of the two offered orders is refused, so the week shows 1 order and a turnover rate
        // of 1 / 2 = 50%.
        BackendServer.find("orders", "tradenumber", "T0002").addProperty("status", "主动拒单");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePage.class);
        intent.putExtra("tag", "找货");
        intent.putExtra("firstLanding", "1");
        final HomePage home = Robolectric.buildActivity(HomePage.class, intent).setup().get();
        final FirstPageFragment page = (FirstPageFragment) home.currentFragment;
        // Later checks read this same stored object to see the duty state and check-ins the server
        // records for the driver.
        final JsonObject driver = BackendServer.find("users", "partyid", "10001");
        assertTrue("week's figures", MainLooper.await(10000, 0, () -> "1".equals(page.singularNumberText.getText().toString())));
        assertEquals("50%", page.turnoverRateText.getText().toString());
        assertTrue("banner shown", MainLooper.await(10000, 0, () -> page.rankItems.size() == 1 && page.galleryLayout.isShown()));

        // The ranking is loaded on demand, and the awaited name is the top driver's.
        page.presenter.loadTopRank();
        assertTrue("ranking shown", MainLooper.await(10000, 0, () -> "测试司机".equals(page.secondNameText.getText().toString())));

        // retryLocation puts the page on duty: the server records 上班, the work button is hidden
        // and the duty panel is shown.
        page.retryLocation();
        assertTrue("on duty", MainLooper.await(10000, 0, () -> "上班".equals(BackendServer.str(driver, "action"))
                && page.workButton.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, page.setUpLayout.getVisibility());

        page.presenter.loadCheckInStatus();
        assertTrue("check-in offered", MainLooper.await(10000, 0, () -> latest(R.id.btnSign) != null));
        assertEquals("签到", latest(R.id.btnSign).getText().toString());
        // Tapping 签到 records today's date, as yyyy-MM-dd, among the driver's checkins on the
        // server, then shows the reward dialog.
        Tap.on(latest(R.id.btnSign));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertTrue("checked in", MainLooper.await(10000, 0, () -> driver.has("checkins")
                && driver.getAsJsonArray("checkins").toString().contains(today)));
        assertTrue("reward shown", MainLooper.await(10000, 0, () -> latest(R.id.tv_gold_number) != null));
        assertEquals("恭喜，获得5金豆", latest(R.id.tv_gold_number).getText().toString());
        assertEquals("金豆抽奖", latest(R.id.btn_sign_in_success_use_beans).getText().toString());
        // The reward dialog's lottery button opens the web page screen.
        Tap.on(latest(R.id.btn_sign_in_success_use_beans));
        assertEquals(SchemeWebManager.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Asking for the status again now brings the already-checked-in dialog. It counts one
        // check-in for today and offers the same lottery link.
        page.presenter.loadCheckInStatus();
        assertTrue("already checked in", MainLooper.await(10000, 0, () -> latest(R.id.tv_aready_sign_in_gole_count) != null));
        assertEquals("今天共签到1次", latest(R.id.tvSignText).getText().toString());
        assertEquals("金豆抽奖", latest(R.id.tv_aready_sign_in_gole_count).getText().toString());
        Tap.on(latest(R.id.tv_aready_sign_in_gole_count));

        // Stores 5.0 as the part-load volume left. The value has to reach both the server's
        // vehicle record and the local squarePreservation preference.
        page.presenter.uploadSurplusVolume("5.0", 0, false);
        final JsonObject vehicle = BackendServer.find("vehicles", "partyid", "10001");
        assertTrue("part-load volume stored", MainLooper.await(10000, 0, () -> "5.0".equals(BackendServer.str(vehicle, "surplusvolume"))
                && "5.0".equals(AppPreferences.getString("squarePreservation", ""))));

        // The working-condition control takes the page off duty again: the server records 下班 and
        // the work button comes back.
        Tap.on(home.findViewById(com.ixlaria.goodstaxi.R.id.workingCondition));
        assertTrue("off duty", MainLooper.await(10000, 0, () -> "下班".equals(BackendServer.str(driver, "action"))
                && page.workButton.getVisibility() == View.VISIBLE));
    }
}
