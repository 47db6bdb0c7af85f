/*
 * Covers the pages that move money, each for a signed-in party with a wallet whose balance reads
 * 100.00 before any change. Every flow ends on the password page through WalletPages.password. The
 * outcome is then read back from the accounts store, a toast or the latest dialog, through balance
 * and dialogMessage. tearDown clears the SDK's current activity and stops the backend.
 */
package tf56.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tf56.wallet.WalletPages.await;
import static tf56.wallet.WalletPages.next;
import static tf56.wallet.WalletPages.pick;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bradeno.android.activity.Tap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.utils.MD5;
import tf56.wallet.ui.WalletMainActivity;

/**
 * Money out of the wallet SDK: a withdrawal and a transfer from its home move the stored balance;
 * paying an order (action "pay") stays unpaid; the password page (action "pwdinput") counts wrong
 * passwords and hands the right one back.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletMoneyTest {

    @After
    public void tearDown() {
        TFWallet.getInstance().setCurrentActivity(null); // a request the stop cuts off shows its error toast nowhere, not in the next test
        BackendServer.stop();
    }

    private static String balance(String partyid) {
        return BackendServer.find("accounts", "partyid", partyid).get("balance").getAsString();
    }

    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // A dialog without a standard message view gives null here, and await reads null as "not
        // yet".
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void fastWithdrawalPaysItsFee() throws Exception {
        WalletPages.signIn(true);
        WalletMainActivity home = WalletPages.start("main");
        pick((GridView) home.findViewById(R.id.wallet_grid), 1);
        WalletMainActivity withdraw = next(home);
        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText("40");
        Tap.on(withdraw.findViewById(R.id.submit));
        // await returns the button only once the latest dialog contains it, so the tap waits until
        // the dialog the submit opens has appeared.
        Tap.on(await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_pop_cash)));
        WalletPages.password(withdraw, WalletPages.PASSWORD);
        WalletMainActivity result = next(withdraw);
        assertEquals("0.08", ((TextView) result.findViewById(R.id.tv_fee)).getText().toString());
        // 100.00 - 40.00 - 0.08 = 59.92, so the fee comes off the balance on top of the amount
        // withdrawn.
        assertEquals("59.92", balance("10001"));
    }

    @Test
    public void transferMovesTheBalance() throws Exception {
        WalletPages.signIn(true);
        WalletMainActivity home = WalletPages.start("main");
        pick((GridView) home.findViewById(R.id.wallet_grid), 2);
        WalletMainActivity search = next(home);
        ((EditText) search.findViewById(R.id.evPartySearch)).setText("13800000003");
        Tap.on(search.findViewById(R.id.submit));
        WalletMainActivity amount = next(search);
        ((EditText) amount.findViewById(R.id.evTransAmount)).setText("25");
        Tap.on(amount.findViewById(R.id.submit));
        WalletPages.password(amount, WalletPages.PASSWORD);
        await(() -> "转账成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("75.00", balance("10001"));
        // The 25.00 leaves party 10001, taking it from 100.00 to 75.00, and goes to party 10003,
        // the party the search page found by its phone number.
        assertEquals("25.00", balance("10003"));
    }

    @Test
    public void orderPaymentStaysUnpaid() throws Exception {
        WalletPages.signIn(true);
        // The extras are key and value pairs that WalletPages.start puts on the SDK's Intent.
        WalletMainActivity pay = WalletPages.start("pay", "businessnumber", "BN0001", "businessrecordnumber", "BR0001");
        TextView amount = pay.findViewById(R.id.tvPayAmountValue);
        await(() -> amount.getText().length() > 0);
        assertEquals("30.00元", amount.getText().toString());
        Tap.on(pay.findViewById(R.id.submit));
        WalletPages.password(pay, WalletPages.PASSWORD);
        // The unpaid answer shows as a dialog message, and the balance stays at 100.00.
        await(() -> "支付未完成".equals(dialogMessage()));
        assertEquals("100.00", balance("10001"));
    }

    @Test
    public void passwordPageCountsWrongTriesAndHandsBackTheRightOne() throws Exception {
        WalletPages.signIn(true);
        WalletMainActivity page = WalletPages.start("pwdinput");
        WalletPages.ready(page);
        ((EditText) page.findViewById(R.id.edittext)).setText("000000");
        Tap.on(page.findViewById(R.id.passwdWidget_pay));
        // After one wrong password a dialog counts the tries left, and the page stays open for
        // another try.
        await(() -> "密码不正确，您还有4次输入机会".equals(dialogMessage()));
        ((EditText) page.findViewById(R.id.edittext)).setText(WalletPages.PASSWORD);
        Tap.on(page.findViewById(R.id.passwdWidget_pay));
        await(page::isFinishing);
        // The finished page returns result code 0x9001 and, under "value", the MD5 of the password
        // rather than the password itself.
        assertEquals(0x9001, shadowOf((Activity) page).getResultCode());
        assertEquals(MD5.getMD5(WalletPages.PASSWORD), shadowOf((Activity) page).getResultIntent().getStringExtra("value"));
    }
}
