/*
 * Shared steps for the wallet tests. signIn seeds the driver and, with a wallet, its password hash
 * and card. start takes the Intent WalletLauncher builds and sets the wanted action on it. next
 * and password build each page the SDK starts for a result, because nothing else launches it. All
 * waiting goes through await and idle, which run the main looper between sleeps so that answers
 * from other threads get handled.
 */
package tf56.wallet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.EditText;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.google.gson.JsonObject;
import com.h.wallet.WalletLauncher;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.BackendServer;
import tf56.wallet.compat.utils.MD5;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.fragment.TradPwdInput1Fragment;

/** Opens the wallet SDK's pages as WalletMainActivity opens them, against the backend stand-in. */
final class WalletPages {

    static final String PASSWORD = "135790";

    private WalletPages() {
    }

    /** Signs the seed driver in; with a wallet, it has a payment password and a bound card. */
    static void signIn(boolean wallet) throws Exception {
        SeedDriver.signIn();
        AppPreferences.putString("mobilenumber", "13800000001");
        AppPreferences.putString("accountNumber", "13800000001");
        AppPreferences.putString("realname", "测试司机");
        if (wallet) {
            // The account holds the MD5 of PASSWORD, the same hash the password page hands back as
            // its value.
            BackendServer.find("accounts", "partyid", "10001").addProperty("tradepwd", MD5.getMD5(PASSWORD));
            JsonObject card = new JsonObject();
            card.addProperty("partybankaccountid", "7");
            card.addProperty("partyid", "10001");
            card.addProperty("bankname", "中国工商银行");
            card.addProperty("bankcardnumber", "6222020200112233445");
            card.addProperty("province", "浙江省");
            card.addProperty("city", "杭州市");
            BackendServer.store("bankcards").add(card);
        }
    }

    /** Starts an action with the Intent WalletLauncher builds; returns the page the SDK opens. */
    static WalletMainActivity start(String action, String... extras) throws Exception {
        // A plain host activity only serves to catch the Intent that depositForResult starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WalletLauncher.depositForResult(host, 1);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        intent.putExtra(WalletMainActivity.TAG_ActionType, action);
        // extras are read as key and value pairs; an odd count makes extras[i + 1] run past the
        // end and throw.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // The action page itself starts the page to show, so the returned page is the second
        // WalletMainActivity.
        return next(Robolectric.buildActivity(WalletMainActivity.class, intent).setup().get());
    }

    /** The page that from opened, once the SDK has started it. */
    static WalletMainActivity next(Activity from) throws Exception {
        WalletMainActivity page = Robolectric.buildActivity(WalletMainActivity.class, started(from).intent).setup().get();
        // idle lets the new page's first requests and posted work run before the caller looks at
        // it.
        idle();
        return page;
    }

    private static ShadowActivity.IntentForResult started(Activity from) throws Exception {
        return await(() -> shadowOf(from).getNextStartedActivityForResult());
    }

    /** Enters the payment password on the password page from opened and hands its answer back. */
    static void password(Activity from, String password) throws Exception {
        // The password page is the one from last started for a result, and its answer goes back to
        // from under that same Intent.
        ShadowActivity.IntentForResult asked = started(from);
        WalletMainActivity page = Robolectric.buildActivity(WalletMainActivity.class, asked.intent).setup().get();
        ready(page);
        ((EditText) page.findViewById(R.id.edittext)).setText(password);
        Tap.on(page.findViewById(R.id.passwdWidget_pay));
        // Mapping the page to null until it finishes fits await, which only stops on a value that
        // is neither null nor false.
        await(() -> page.isFinishing() ? page : null);
        shadowOf(from).receiveResult(asked.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
    }

    /** Waits until the password page has heard that a password is set (it takes no password before). */
    static void ready(WalletMainActivity page) throws Exception {
        Fragment input = page.getSupportFragmentManager().findFragmentByTag(TradPwdInput1Fragment.class.getSimpleName());
        // The flag is private, so it is read by reflection on the fragment that is tagged with its
        // class's simple name.
        Field checked = TradPwdInput1Fragment.class.getDeclaredField("checkTradpwdSetComplete");
        checked.setAccessible(true);
        await(() -> checked.getBoolean(input));
    }

    /** Taps a row of a list or grid as it shows, then lets the page answer. */
    static void pick(AdapterView<?> list, int position) throws Exception {
        Tap.item(list, position);
        idle();
    }

    /** Runs the main looper until the condition gives a value (network answers come on other threads). */
    static <T> T await(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            // A Boolean condition ends the wait only on true; a condition of any other type ends
            // it on any non-null value.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        // fail throws an AssertionError, so the return after it never runs.
        fail("timed out");
        return null;
    }

    static void idle() throws Exception {
        // 25 rounds of idling with a 20 ms sleep each give other threads at least half a second to
        // post their answers.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
