package com.bradeno.android.activity.cashDeposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.CryptoUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.ixlaria.goodstaxi.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Paying the cash deposit from the wallet: a wrong payment password is told and asked again; with
 * the right one the payment comes back unpaid, so no deposit is booked and the balance stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class CashDepositPaymentTest {

    @Before
    public void setUp() throws Exception {
        JSONObject party = SeedDriver.signIn();
        AppPreferences.putString("accountNumber", party.getString("accountNumber"));
        BackendServer.find("accounts", "partyid", "10001").addProperty("tradepwd", CryptoUtils.encrypt("135790"));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private interface Condition {
        boolean holds();
    }

    private static void await(String what, Condition condition) throws Exception {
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

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Dialog passwordAsked(final Dialog after) throws Exception {
        await("password asked", () -> ShadowDialog.getLatestDialog() != after
                && ShadowDialog.getLatestDialog().findViewById(R.id.sped_input_pay_password) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void serviceMarginIsCheckedWithoutThePaidEquipmentMargin() throws Exception {
        Intent intent = CashDepositPaymentActivity_.builder(RuntimeEnvironment.getApplication())
                .putServiceMargin(0).putEquipmentMargin(200).get();
        final CashDepositPaymentActivity_ screen = Robolectric.buildActivity(CashDepositPaymentActivity_.class, intent).setup().get();
        await("balance loaded", () -> screen.walletBalance == 100);
        EditText input = (EditText) screen.findViewById(R.id.etServiceMargin);
        input.setText("50");
        assertEquals("50", input.getText().toString());
        // a lone point is no amount: told the 50 minimum, as for 0
        input.setText(".");
        Tap.on(screen.findViewById(R.id.btnCashPaymentIdentity));
        assertEquals("缴纳服务保证金不少于50", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void depositPaymentComesBackUnpaid() throws Exception {
        Intent intent = CashDepositPaymentActivity_.builder(RuntimeEnvironment.getApplication())
                .putServiceMargin(0).putEquipmentMargin(0).get();
        final CashDepositPaymentActivity_ screen = Robolectric.buildActivity(CashDepositPaymentActivity_.class, intent).setup().get();
        await("balance loaded", () -> screen.walletBalance == 100);
        ((EditText) screen.findViewById(R.id.etServiceMargin)).setText("50");
        Tap.on(screen.findViewById(R.id.btnCashPaymentIdentity));
        final Dialog firstDialog = passwordAsked(null);
        // fewer than six digits keep the dialog up and say what is missing
        Tap.on(firstDialog.findViewById(R.id.tv_input_password_identity));
        assertTrue(firstDialog.findViewById(R.id.tv_input_password_null_remind).isShown());
        // a wrong password is told by a dialog whose 重新输入 closes it, and the pay button asks again
        ((EditText) firstDialog.findViewById(R.id.sped_input_pay_password)).setText("111111");
        Tap.on(firstDialog.findViewById(R.id.tv_input_password_identity));
        await("wrong password told", () -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新输入")
                && !LoadingBoxDialog.isShowing());
        Dialog wrong = ShadowDialog.getLatestDialog();
        Tap.on(wrong.findViewById(R.id.tv_input_password_error_again));
        assertFalse(wrong.isShowing());
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(screen.findViewById(R.id.btnCashPaymentIdentity));
        final Dialog passwordDialog = passwordAsked(wrong);
        ((EditText) passwordDialog.findViewById(R.id.sped_input_pay_password)).setText("135790");
        Tap.on(passwordDialog.findViewById(R.id.tv_input_password_identity));
        await("answer shown", () -> ShadowDialog.getLatestDialog() != passwordDialog && !LoadingBoxDialog.isShowing());

        Dialog answer = ShadowDialog.getLatestDialog();
        assertTrue(answer.isShowing());
        assertTrue("unpaid answer shown", shows(answer.getWindow().getDecorView(), "缴纳失败"));
        assertEquals(0, BackendServer.store("caution_bills").size());
        assertEquals("100.00", BackendServer.find("accounts", "partyid", "10001").get("balance").getAsString());
    }
}
