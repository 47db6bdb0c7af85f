/*
 * Follows a grab from the old goods detail through the vehicle form and back. Main and
 * SupplyDetails are built side by side so that Main's poll can show the result dialog. The vehicle
 * screen's result is handed back to the detail by hand with receiveResult, and its saved car
 * length is checked on the server. After the grab goes through, the test checks the new order in
 * the store, the dialog's title and the tab its button opens.
 */
package com.bradeno.android.activity.findGoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Main;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.order.OrderFragment;
import com.bradeno.common.util.SaveData;
import com.google.gson.JsonElement;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Grabbing from the old goods detail (SupplyDetails): a gold driver without a plate on file is sent
 * to ReleaseEmpty; once the vehicle is saved the grab goes on, the goods source becomes his order
 * and the old home (Main) tells him so when its poll finds the order; its 查看订单 opens the order tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailGrabTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        // What the goods list stores from the service check: a gold driver without extra services.
        SaveData.putString("golddriverstatus", "已开通");
        SaveData.putString("invoiceback", "未开通");
        SaveData.putString("isshifengzhong", "1"); // tracking at any hour: in other modes Main starts no location client from 00:00 to 04:59, which the 找货 tab asks for a fix
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void grabAfterFillingInTheVehicle() throws Exception {
        // Main is built first, on the 找货 tab, so it is alive to run its poll and show the grab
        // dialog later.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), Main.class).putExtra("tag", "找货");
        Main main = Robolectric.buildActivity(Main.class, home).setup().get();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SupplyDetails.class).putExtra("goodssourcenumber", "GS0002");
        final SupplyDetails detail = Robolectric.buildActivity(SupplyDetails.class, open).setup().get();
        // The required length is filled only when the detail arrives from the server, so a
        // non-empty value marks the screen as loaded.
        assertTrue("detail loaded", MainLooper.await(20000, 500, () -> !((TextView) detail.findViewById(R.id.requiredLength)).getText().toString().isEmpty()));

        // With no plate on file, the grab starts ReleaseEmpty for a result instead of grabbing.
        Tap.on(detail.findViewById(R.id.grabSingle));
        Intent fill = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ReleaseEmpty.class.getName(), fill.getComponent().getClassName());
        final ReleaseEmpty vehicle = Robolectric.buildActivity(ReleaseEmpty.class, fill).setup().get();
        // The car field opens a choice dialog, and idling the looper shows it. The two clickOnItem
        // calls each pick from the dialog shown latest, and together they give the carlong checked
        // below.
        Tap.on(vehicle.findViewById(R.id.f_car));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ((EditText) vehicle.findViewById(R.id.f_carnum)).setText("浙A88888");
        Tap.on(vehicle.findViewById(R.id.f_btn));
        // The vehicle screen finishes once the server has saved the vehicle, so finishing marks
        // the save as done.
        assertTrue("vehicle saved", MainLooper.await(20000, 500, vehicle::isFinishing));
        assertEquals("4200", BackendServer.find("vehicles", "partyid", "10001").get("carlong").getAsString());

        // Hands the vehicle screen's result code and data back to the detail under the intent it
        // was started with, and the grab goes on from there.
        shadowOf(detail).receiveResult(fill, shadowOf(vehicle).getResultCode(), shadowOf(vehicle).getResultIntent());
        assertTrue("grab told", MainLooper.await(20000, 500, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.message_btn) != null));
        // Main offers to open the order tab only for the text of a grab that went through.
        assertEquals("查看订单", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tilte)).getText().toString());
        // Goods source GS0002 now has an order whose receiving party is the driver, and the detail
        // screen has closed itself.
        JsonElement order = BackendServer.findAll("orders", "goodssourcenumber", "GS0002").get(0);
        assertEquals("10001", order.getAsJsonObject().get("topartyid").getAsString());
        assertTrue(detail.isFinishing());
        // The dialog's button switches Main to the order tab. Idling runs the fragment change
        // before the body fragment is checked.
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.message_btn));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.body) instanceof OrderFragment);
    }
}
