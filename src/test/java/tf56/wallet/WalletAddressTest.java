/*
 * Drives the wallet's address picker under Robolectric, one level per grid pick. open() puts an
 * AddressConfig into a Bundle and launches WalletMainActivity for a result from a plain host
 * activity, then builds the intent the host recorded into a live page. grid() reads the level
 * currently shown, and each pick moves to the next level until the page finishes with a
 * dash-joined result under "value".
 */
package tf56.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tf56.wallet.WalletPages.pick;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tf56.wallet.entity.AddressConfig;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.fragment.AddressFragment;

/** The wallet's province-city-county picker, opened as the bank card pages open it, with other options set. */
@RunWith(RobolectricTestRunner.class)
public class WalletAddressTest {

    /** Opens the picker and picks 浙江省 and 杭州市; the county grid is then shown. */
    private static WalletMainActivity countiesOfHangzhou() throws Exception {
        AddressConfig cfg = new AddressConfig();
        // History addresses and region items are switched on here only, so only the two county
        // tests run with them.
        cfg.isShowHistroyAddress = true;
        cfg.isShowItemRegion = true;
        WalletMainActivity page = open(cfg);
        // The grid is looked up again for each pick instead of being held, so each pick acts on
        // whatever grid content_ll holds first at that moment.
        pick(grid(page), 2);
        pick(grid(page), 0);
        return page;
    }

    private static WalletMainActivity open(AddressConfig cfg) {
        // Every test sets the same title here, so no caller has to.
        cfg.head_title = "选择省市";
        Bundle bundle = new Bundle();
        bundle.putSerializable("address_cfg", cfg);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric this call only records the intent on the host's shadow; the next line
        // builds and sets up the page from that intent.
        WalletMainActivity.launchForResult(host, AddressFragment.class, bundle, 1);
        return Robolectric.buildActivity(WalletMainActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
    }

    private static GridView grid(WalletMainActivity page) {
        // The cast assumes content_ll's first child is a GridView and fails with a
        // ClassCastException otherwise.
        return (GridView) ((LinearLayout) page.findViewById(R.id.content_ll)).getChildAt(0);
    }

    @Test
    public void wholeCityIsReturned() throws Exception {
        WalletMainActivity page = countiesOfHangzhou();
        // Position 0 at county level returns the city alone, so the county field after the last
        // dash is empty.
        pick(grid(page), 0);
        assertTrue(page.isFinishing());
        assertEquals("浙江省-杭州市-", shadowOf(page).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void countyIsReturned() throws Exception {
        WalletMainActivity page = countiesOfHangzhou();
        pick(grid(page), 2);
        assertTrue(page.isFinishing());
        assertEquals("浙江省-杭州市-西湖区", shadowOf(page).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void wholeProvinceIsReturnedAsIs() throws Exception {
        AddressConfig cfg = new AddressConfig();
        cfg.isItemShowFullProvince = true;
        WalletMainActivity page = open(cfg);
        pick(grid(page), 2);
        pick(grid(page), 0);
        // With isItemShowFullProvince, position 0 at the city level ends the pick at once, leaving
        // both the city and county fields empty.
        assertEquals("浙江省--", shadowOf(page).getResultIntent().getStringExtra("value"));
    }
}
