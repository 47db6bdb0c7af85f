package com.bradeno.android.activity.dispatch;

import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import com.bradeno.android.core.ChApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.mqtt.DriverPush;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.response.ehuodiapi.GoodsSourceDetail;
import com.draleno.module.rpc.response.ehuodiapi.OrderFragmentEntry;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


/**
 * A pushed offer (SupplyBombFrameActivity_, opened as the grab push opens it) is grabbed: the
 * screen waits for the result, the driver's order list holds it, the server's push of the result
 * opens the success page, and a second grab of the same offer (opened as the home page opens it) gets
 * the server's "already taken" answer (result page 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class GrabPushedOfferTest {

    private final PushedOffers offers = new PushedOffers();
    private DriverPush push;

    @Before
    public void setUp() throws Exception {
        AppPreferences.putString("operatorid", SeedDriver.signIn().getString("operatorid"));
        push = new DriverPush();
    }

    @After
    public void tearDown() {
        push.close();
        offers.close();
    }

    @Test
    public void grabThenSecondGrabIsTaken() throws Exception {
        // opened as the grab push opens it; the driver's documents are approved, as the Me tab stores them
        for (String doc : new String[]{"sfz_status", "jsz_status", "xsz_status"}) AppPreferences.putString(doc, "已审核");
        Intent pushed = SupplyBombFrameActivity_.intent(RuntimeEnvironment.getApplication()).putSupplyPushTime(DateUtils.getNowDateTime())
                .putTitle(0).putMaxTime(30).putSupplyType(4).putGoodsSourceNumber("GS0001").get();
        final SupplyBombFrameActivity first = offers.page(pushed);
        PushedOffers.waitFor(() -> first.goodsSeas != null);
        Tap.on(first.findViewById(R.id.btnReady));
        // accepted: the screen waits for the result behind its wait dialog
        PushedOffers.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.imgWait) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        List<OrderFragmentEntry> orders = ApiClient.create(EhuodiApi.class).selectGoodsTaxiTradeVoListByDriver(
                AppPreferences.getString("partyid", ""), "0", "20", "全部", "", AppPreferences.getString("app_stoken", ""))
                .execute().body().getData();
        boolean held = false;
        for (OrderFragmentEntry o : orders) held |= "GS0001".equals(o.getGoodsSourceNumber());
        assertTrue(held);
        // the server pushes the result (grabOrderSuccessMessage): the success page
        offers.pushed();
        assertEquals(1, first.resultCode);
        android.view.View page = first.getFragmentManager().findFragmentById(R.id.flContainer).getView();
        assertTrue(page.findViewById(R.id.layRobSuccess).isShown());
        assertEquals("抢单成功", ((android.widget.TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        // its close leads to the home page's order tab
        Tap.on(page.findViewById(R.id.imgClose));
        assertEquals("订单", shadowOf(first).getNextStartedActivity().getStringExtra("tag"));

        final SupplyBombFrameActivity second = offers.open(30);
        second.robPresenter.grabOrder("GS0001", 5, "1", "1");
        PushedOffers.waitFor(() -> second.resultCode == 2);
        assertEquals(2, second.resultCode);
    }

    @Test
    public void offerWithoutDeviceLocationShowsNoDistance() throws Exception {
        AppPreferences.putString("latitude", "");
        AppPreferences.putString("longitude", "");
        GoodsSourceDetail offer = ApiClient.create(EhuodiApi.class).selectGoodsseasByNumberAndTopartyid(
                AppPreferences.getString("partyid", ""), "GS0001", "", AppPreferences.getString("app_stoken", "")).execute().body().getData();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, RobOrderFragment.newInstance(0, offer)).commitNow();
        assertEquals("距您约    公里", ((android.widget.TextView) host.findViewById(R.id.tvApart)).getText().toString());
    }

    @Test
    public void resultPageKeepsItsResultAfterRotation() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        host.get().getFragmentManager().beginTransaction()
                .add(android.R.id.content, RobResultFragment.newInstance(RobResultFragment.RESULT_ROB_FAILURE, "", 0)).commitNow();
        host.recreate();
        android.view.View page = host.get().getFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals("抢单失败", ((android.widget.TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(page.findViewById(R.id.imgClose).hasOnClickListeners());
    }
}
