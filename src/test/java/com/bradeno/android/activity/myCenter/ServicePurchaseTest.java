/*
 * Buys one service (tag 3, amount 20) through ServicePayActivity using the wallet. setUp gives the
 * seeded account the pay password "123456". buy taps pay, waits for the password dialog, enters
 * the password and waits for the dialog that answers. The test runs three purchases in order: a
 * wrong password, the right password while MeEndpoints reports the payment unpaid, and the right
 * password after setPaid(true). tearDown resets the paid flag so the next test starts unpaid.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.myCenter.servicemarket.ServicePayActivity;
import com.draleno.module.common.dialog.ConfirmDialog;
import com.draleno.module.rpc.response.ehuodiapi.TagRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.BackendServer;
import server.MeEndpoints;

/**
 * Buying a service from the market with the wallet and the pay password: a purchase the server
 * answers unpaid fails and opens nothing; once the payment goes through, the service is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePurchaseTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        BackendServer.find("accounts", "partyid", "10001").addProperty("tradepwd", "123456");
    }

    @After
    public void tearDown() {
        MeEndpoints.setPaid(false);
        BackendServer.stop();
    }

    /**
     * Checks the condition first, then idles the main looper and sleeps 20 ms, for at most ten
     * seconds. On timeout it returns silently, leaving the caller's asserts to fail.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Pays with the wallet and the pay password; returns the dialog that answers. */
    private static Dialog buy(ServicePayActivity screen, String payPassword) throws Exception {
        // Remembers the dialog shown before the tap so that the waits below accept only a newly
        // shown one.
        final Dialog before = ShadowDialog.getLatestDialog();
        Tap.on(screen.findViewById(R.id.btn_market_pay_done));
        // The password dialog is recognised by its input field, not by its type.
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.sped_input_pay_password) != null);
        final Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.sped_input_pay_password)).setText(payPassword);
        Tap.on(password.findViewById(R.id.tv_input_password_identity));
        // Either answer may come: a ConfirmDialog titled with the outcome, or the password-error
        // dialog recognised by its retry button.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && (ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                || ShadowDialog.getLatestDialog().findViewById(R.id.tv_input_password_error_again) != null));
        Dialog answer = ShadowDialog.getLatestDialog();
        assertNotNull(answer);
        return answer;
    }

    @Test
    public void purchaseOpensServiceOnlyWhenPaid() throws Exception {
        TagRecord service = new TagRecord();
        service.setTagId(3);
        service.setTagName("回单服务");
        service.setAmount("20");
        ArrayList<TagRecord> chosen = new ArrayList<TagRecord>();
        chosen.add(service);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicePayActivity.class)
                .putExtra(ServicePayActivity.SERVICE_PAY_KEY, chosen);
        ServicePayActivity screen = Robolectric.buildActivity(ServicePayActivity.class, intent).setup().get();
        Tap.on(screen.findViewById(R.id.cb_market_pay_wallet));
        final TextView balance = (TextView) screen.findViewById(R.id.tv_market_pay_wallet_money);
        // Waits for the wallet balance to appear before paying, so the purchase starts from a
        // loaded balance.
        waitFor(() -> balance.getText().toString().contains("100.00"));

        // a wrong pay password is refused: the error dialog asks again
        Dialog wrong = buy(screen, "654321");
        // Retrying closes the error dialog and leaves the pay screen ready for the next buy.
        Tap.on(wrong.findViewById(R.id.tv_input_password_error_again));
        assertFalse(wrong.isShowing());

        assertEquals("订购失败", shadowOf(buy(screen, "123456")).getTitle().toString());
        // An unpaid answer leaves no purchase record for the driver.
        assertEquals(0, BackendServer.findAll("service_purchases", "partyid", "10001").size());

        MeEndpoints.setPaid(true);
        assertEquals("订购成功", shadowOf(buy(screen, "123456")).getTitle().toString());
        // get(0) is the successful purchase because the failed attempt above stored nothing.
        assertEquals("已开通", BackendServer.findAll("service_purchases", "partyid", "10001")
                .get(0).getAsJsonObject().get("status").getAsString());
    }
}
