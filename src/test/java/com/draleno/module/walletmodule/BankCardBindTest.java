/*
 * Walks the card-binding flow of Newbankcard and then checks BackendServer and BankCardList. setUp
 * signs in and stores the account number and real name in AppPreferences. The bank picker is never
 * run; its answer is delivered to Newbankcard with receiveResult. The address picker, by contrast,
 * is a real AddressActivity driven through three grids, and its result is handed back the same
 * way. await idles the main looper until a condition holds, and the server is stopped after each
 * test.
 */
package com.draleno.module.walletmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.walletmodule.ui.activity.BankCardList;
import com.draleno.module.walletmodule.ui.activity.Newbankcard;
import com.draleno.module.walletmodule.util.addressutil.AddressActivity;
import com.draleno.module.walletmodule.util.addressutil.AddressItem;
import com.google.gson.JsonArray;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

/**
 * The driver binds a bank card (bank and opening address picked) and sees the card in the card
 * list, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class BankCardBindTest {

    @Before
    public void setUp() throws Exception {
        JSONObject party = SeedDriver.signIn();
        AppPreferences.putString("accountNumber", party.getString("accountNumber"));
        AppPreferences.putString("realname", party.getString("realname"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Runs the main looper until the condition holds (server answers come on other threads). */
    private static void await(String what, Condition condition) throws Exception {
        // Fails with the given label after ten seconds. The condition is checked right after each
        // idle, so a result that is already posted is seen without an extra sleep.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out: " + what);
    }

    /**
     * Unlike BooleanSupplier, holds may throw checked exceptions, which lets a condition call code
     * that declares them.
     */
    private interface Condition {
        boolean holds() throws Exception;
    }

    @Test
    public void driverBindsCardAndSeesIt() throws Exception {
        // A new card: number, bank from the bank picker, opening address from the address picker.
        Newbankcard cardScreen = Robolectric.buildActivity(Newbankcard.class).setup().get();
        ShadowActivity shadow = shadowOf(cardScreen);
        ((EditText) cardScreen.findViewById(R.id.band_cardnum)).setText("6222020200112233445");
        Tap.on(cardScreen.findViewById(R.id.band_name_layout));
        // Takes the intent that the tap started for a result, so that the reply can be matched to
        // it.
        Intent bankPicker = shadow.getNextStartedActivityForResult().intent;
        // The reply carries request code 1, with the bank name in the bandName extra.
        shadow.receiveResult(bankPicker, 1, new Intent().putExtra("bandName", "中国工商银行"));
        Tap.on(cardScreen.findViewById(R.id.opening_address_layout));
        Intent addressPicker = shadow.getNextStartedActivityForResult().intent;
        AddressActivity picker = Robolectric.buildActivity(AddressActivity.class, addressPicker).setup().get();
        for (String place : new String[]{"浙江省", "杭州市", "西湖区"}) {
            // The grid is looked up again on each pass, so after each tap the grid for the next
            // level is the one searched.
            GridView grid = (GridView) ((ViewGroup) picker.findViewById(R.id.content_ll)).getChildAt(0);
            for (int i = 0; i < grid.getCount(); i++) {
                // A name missing from the grid gets no tap, and the later assertions on the stored
                // card catch that.
                if (place.equals(((AddressItem) grid.getItemAtPosition(i)).name)) {
                    Tap.item(grid, i);
                    break;
                }
            }
        }
        // Hands the picker's own result code and intent back to the card screen, as happens when
        // the picker finishes.
        shadow.receiveResult(addressPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) cardScreen.findViewById(R.id.band_adress)).setText("西湖支行");
        Tap.on(cardScreen.findViewById(R.id.bound_bank_card));
        await("card stored", () -> BackendServer.store("bankcards").size() == 1);
        JsonArray cards = BackendServer.store("bankcards");
        assertEquals("中国工商银行", cards.get(0).getAsJsonObject().get("bankname").getAsString());
        // The picker was tapped with 浙江省 but the stored province is 浙江, so this covers how the
        // picked address becomes the stored field.
        assertEquals("浙江", cards.get(0).getAsJsonObject().get("province").getAsString());

        // The card list shows it.
        BankCardList list = Robolectric.buildActivity(BankCardList.class).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.listview);
        // The list loads by itself; await waits for its single row.
        await("card listed", () -> listView.getAdapter().getCount() == 1);
    }
}
