/*
 * Drives the wallet home and the pages its menu opens, against BackendServer's in-memory stores.
 * Each test signs in through WalletPages and starts the home page. It then taps or picks its way
 * through the screens, using next() to get the page the last action started. Answers from the
 * server arrive asynchronously, so checks on views or stores go through await. Results are read
 * back from the stores (accounts, bills, bankcards, pay_codes) or from the page's views.
 */
package tf56.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tf56.wallet.WalletPages.await;
import static tf56.wallet.WalletPages.next;
import static tf56.wallet.WalletPages.pick;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.Tap;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import tf56.wallet.api.TFWallet;
import server.WalletEndpoints;
import tf56.wallet.compat.utils.MD5;
import tf56.wallet.entity.PayResultInfo;
import tf56.wallet.component.wallet_grid.GridItem;
import tf56.wallet.ui.WalletMainActivity;

/** The wallet SDK's home (action "main"): its menu and gates, and the pages its menu opens. */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {

    @After
    public void tearDown() {
        TFWallet.getInstance().setCurrentActivity(null); // a request the stop cuts off shows its error toast nowhere, not in the next test
        BackendServer.stop();
    }

    /**
     * Starts a fresh home page, picks the grid item at the given position, and returns the page
     * that pick started.
     */
    private static WalletMainActivity menu(int position) throws Exception {
        WalletMainActivity home = WalletPages.start("main");
        pick((GridView) home.findViewById(R.id.wallet_grid), position);
        return next(home);
    }

    /**
     * The view must be a TextView, or the cast fails.
     */
    private static String text(WalletMainActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheStoredMenuAndSetsAPassword() throws Exception {
        // With signIn(false), home shows a prompt whose positive button leads to the page for
        // setting a payment password.
        WalletPages.signIn(false);
        WalletMainActivity home = WalletPages.start("main");
        GridView grid = home.findViewById(R.id.wallet_grid);
        // The title is read from the grid's adapter item, so this checks the menu the server
        // stored, not a built-in label.
        assertEquals("提现", ((GridItem) grid.getAdapter().getItem(1)).title);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        Tap.on(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        WalletMainActivity setting = next(home);
        Tap.on(setting.findViewById(R.id.identifyGet));
        // The verification code is taken from WalletEndpoints for the signed-in phone number once
        // the request has reached it.
        String code = await(() -> WalletEndpoints.lastCode("13800000001"));
        ((EditText) setting.findViewById(R.id.evIdentifyCode)).setText(code);
        ((EditText) setting.findViewById(R.id.edit_paypassword)).setText("246810");
        Tap.on(setting.findViewById(R.id.submit));
        // The server keeps the MD5 of the password in tradepwd, so the check compares hashes until
        // the save lands.
        await(() -> MD5.getMD5("246810").equals(BackendServer.find("accounts", "partyid", "10001").get("tradepwd").getAsString()));
    }

    @Test
    public void uncertifiedPartyIsAskedToCertify() throws Exception {
        WalletPages.signIn(true);
        // The party is marked uncertified before home starts, so home's certification gate sees it
        // on first load.
        BackendServer.find("users", "partyid", "10001").addProperty("grsfz", "未认证");
        WalletPages.start("main");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("您尚未会员认证"));
    }

    @Test
    public void billsAreListedFilteredAndShown() throws Exception {
        WalletPages.signIn(true);
        String[][] bills = {{"充值", "in", "66.00", "2026-12-02 10:00:00"}, {"提现", "out", "40.00", "2026-12-03 10:00:00"}};
        for (String[] b : bills) {
            JsonObject bill = new JsonObject();
            bill.addProperty("partyid", "10001");
            bill.addProperty("transactiontype", b[0]);
            bill.addProperty("cashflow", b[1]);
            bill.addProperty("transactionamount", b[2]);
            bill.addProperty("transactiondate", b[3]);
            BackendServer.store("bills").add(bill);
        }
        WalletMainActivity list = menu(3);
        await(() -> ((ListView) list.findViewById(R.id.listview1)).getAdapter().getCount() == 3);
        Tap.on(list.findViewById(R.id.btn_filter));
        // The filter opens a PopupWindow that belongs to no activity, so it is found through the
        // application shadow.
        AdapterView<?> kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wallet_grid1);
        pick(kinds, 4);
        ListView found = list.findViewById(R.id.listview);
        await(() -> found.getAdapter().getCount() == 1);
        pick(found, 0);
        // The bill with cashflow "out" is shown with a minus sign on its detail page.
        assertEquals("-40.00", text(next(list), R.id.tvAmount));
    }

    @Test
    public void bankCardIsUnboundWithThePassword() throws Exception {
        WalletPages.signIn(true);
        WalletMainActivity cards = menu(4);
        ListView list = cards.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() == 3);
        // The long-click listener is called directly with row 1's view; a simulated touch would
        // not trigger it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // After the password the card is removed server-side; layout_none showing means the page
        // now has no cards.
        WalletPages.password(cards, WalletPages.PASSWORD);
        await(() -> cards.findViewById(R.id.layout_none).getVisibility() == View.VISIBLE);
        assertEquals(0, BackendServer.store("bankcards").size());
    }

    @Test
    public void passwordIsChangedInSecureSettings() throws Exception {
        WalletPages.signIn(true);
        WalletMainActivity settings = menu(5);
        Tap.on(settings.findViewById(R.id.wil_passwd_modify));
        WalletMainActivity old = next(settings);
        ((EditText) old.findViewById(R.id.edit_paypassword)).setText(WalletPages.PASSWORD);
        Tap.on(old.findViewById(R.id.submit));
        WalletMainActivity fresh = next(old);
        ((EditText) fresh.findViewById(R.id.edit_paypassword)).setText("975310");
        Tap.on(fresh.findViewById(R.id.submit));
        await(() -> MD5.getMD5("975310").equals(BackendServer.find("accounts", "partyid", "10001").get("tradepwd").getAsString()));
    }

    @Test
    public void accountLevelPageLeftBeforeItsAnswersCloses() throws Exception {
        WalletPages.signIn(true);
        WalletMainActivity settings = menu(5);
        Tap.on(settings.findViewById(R.id.account_level));
        // The level page is built here from the started intent, so the test holds its controller
        // and can tear it down.
        ActivityController<WalletMainActivity> level = Robolectric.buildActivity(WalletMainActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup();
        Tap.on(level.get().findViewById(R.id.rLeft));
        // The page is paused, stopped and destroyed before its requests answer; the idle below
        // passes only if the late answers raise nothing.
        level.pause().stop().destroy();
        WalletPages.idle(); // the three answers come to a page that is gone
    }

    @Test
    public void redPacketsAreSummed() throws Exception {
        WalletPages.signIn(true);
        WalletMainActivity packets = menu(6);
        // The header text spans lines, so newlines are removed before comparing.
        await(() -> text(packets, R.id.header_redpacket).replace("\n", "").equals("收到1个红包，共计8.00元"));
    }

    @Test
    public void vouchersAndCouponsAreListed() throws Exception {
        WalletPages.signIn(true);
        WalletMainActivity vouchers = menu(7);
        Tap.on(vouchers.findViewById(R.id.tab_right));
        await(() -> {
            // The coupon list is the viewpager's second child, which exists only once the right
            // tab has been selected.
            ListView coupons = (ListView) ((android.view.ViewGroup) vouchers.findViewById(R.id.viewpager)).getChildAt(1).findViewById(R.id.listview1);
            return coupons.getChildCount() > 0 && "50元代金券".equals(((TextView) coupons.getChildAt(0).findViewById(R.id.tv_coupon_uselimit)).getText().toString());
        });
    }

    @Test
    public void payCodeShowsTheFirstOfTheCodesAskedFor() throws Exception {
        WalletPages.signIn(true);
        WalletMainActivity home = WalletPages.start("main");
        Tap.on(home.findViewById(R.id.ll_paycode));
        WalletMainActivity code = next(home);
        await(() -> text(code, R.id.tv_paycode).length() > 0);
        // The page asks the server for fifteen codes for the party and shows the first one stored.
        assertEquals(15, BackendServer.findAll("pay_codes", "partyid", "10001").size());
        assertEquals(BackendServer.store("pay_codes").get(0).getAsJsonObject().get("code").getAsString(), text(code, R.id.tv_paycode));
    }

    @Test
    public void payCodePaysWhenACodeImageArrivesDuringThePassword() throws Exception {
        WalletPages.signIn(true);
        // WalletEndpoints is set to answer paid before the page opens.
        WalletEndpoints.setPaid(true);
        WalletMainActivity home = WalletPages.start("main");
        Tap.on(home.findViewById(R.id.ll_paycode));
        WalletMainActivity code = next(home);
        await(() -> text(code, R.id.tv_paycode).length() > 0);
        PayResultInfo order = new PayResultInfo();
        order.setBusinessnumber("BN0001");
        // The password dialog is opened by broadcast with the order; the QR-image broadcast
        // follows while it is still open.
        LocalBroadcastManager.getInstance(code).sendBroadcast(new Intent("com.draleno.ACTION_OPEN_PAYPASSWORD").putExtra("PayResultInfo", order));
        LocalBroadcastManager.getInstance(code).sendBroadcast(new Intent("com.draleno.ACTION_QR_BITMAP"));
        WalletPages.password(code, WalletPages.PASSWORD);
        // The balance changes only once the payment goes through despite the image that arrived
        // mid-entry.
        await(() -> "70.00".equals(BackendServer.find("accounts", "partyid", "10001").get("balance").getAsString()));
    }
}
