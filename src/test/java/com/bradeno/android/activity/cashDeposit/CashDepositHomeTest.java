package com.bradeno.android.activity.cashDeposit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.locationAndMap.ui.view.TopTitleView;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * The deposit home shows the stored service deposit and equipment deposit each in its own field,
 * and their sum as the total; its title bar's 明细 opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class CashDepositHomeTest {

    @Before
    public void setUp() throws Exception {
        JSONObject party = SeedDriver.signIn();
        AppPreferences.putString("accountNumber", party.getString("accountNumber"));
        JsonObject account = BackendServer.find("accounts", "partyid", "10001");
        account.addProperty("cautionmoney", "500.00");
        account.addProperty("deviceamount", "300.00");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void depositsShowInTheirOwnFields() throws Exception {
        CashDepositHomeActivity_ screen = Robolectric.buildActivity(CashDepositHomeActivity_.class).setup().get();
        TextView total = (TextView) screen.findViewById(R.id.tv_cash_deposit_money);
        long end = System.currentTimeMillis() + 10000;
        while (!"800.00".equals(total.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("800.00", total.getText().toString());
        assertEquals("500.00", ((TextView) screen.findViewById(R.id.tvServiceMargin)).getText().toString());
        assertEquals("300.00", ((TextView) screen.findViewById(R.id.tvEquipmentMargin)).getText().toString());

        // The title bar's 明细 opens the deposit detail with both deposits.
        Tap.on(((TopTitleView) screen.findViewById(R.id.settings_title_bar)).getRightTextView());
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CashDepositDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(300.0, detail.getDoubleExtra("equipmentMargin", 0), 0);
    }
}
