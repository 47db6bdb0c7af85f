/*
 * Checks the Wallet home screen against BackendServer. setUp signs in, sets the balance of party
 * 10001 to 250.75 and moves order T0001 to status 待确认. The screen should then show 1050.75, which
 * is 250.75 plus the 800 in settlement, and 未绑定 for the card. Both texts are awaited together
 * because either may arrive last. Then onItemClick(1) must start MyIncomeStatement.
 */
package com.draleno.module.walletmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.findGoods.MyIncomeStatement;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.walletmodule.ui.activity.Wallet;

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
 * The wallet home shows the stored balance plus the amount in settlement (an unloaded order's 800),
 * that no card is bound, and its "my income" entry opens the income statement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class WalletBalanceTest {

    @Before
    public void setUp() throws Exception {
        JSONObject party = SeedDriver.signIn();
        AppPreferences.putString("accountNumber", party.getString("accountNumber"));
        // 250.75 + 800 = 1050.75, the total awaited below.
        BackendServer.find("accounts", "partyid", "10001").addProperty("balance", "250.75");
        BackendServer.find("orders", "tradenumber", "T0001").addProperty("status", "待确认");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void walletShowsStoredBalance() throws Exception {
        Wallet screen = Robolectric.buildActivity(Wallet.class).setup().get();
        TextView total = (TextView) screen.findViewById(WalletResources.ViewIds.tv_sum_income);
        TextView card = (TextView) screen.findViewById(WalletResources.ViewIds.tv_wallet_isbinding_bankcard);
        long end = System.currentTimeMillis() + 10000;
        // Loops until both texts match or ten seconds pass; the assertions then report whichever
        // is still wrong.
        while ((!"1050.75".equals(total.getText().toString()) || !"未绑定".equals(card.getText().toString()))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("1050.75", total.getText().toString());
        assertEquals("未绑定", card.getText().toString());

        // Position 1 is the income entry. The started intent is read from the shadow, because
        // nothing is actually launched.
        screen.onItemClick(1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyIncomeStatement.class.getName(), next.getComponent().getClassName());
    }
}
