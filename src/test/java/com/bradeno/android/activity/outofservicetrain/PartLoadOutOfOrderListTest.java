/*
 * Follows the driver from the home page into the out-of-order list and then to a part-load offer.
 * The home page is built with the tag extra and its active search is tapped; its started intent
 * builds OutOfOrderListActivity. The test switches that activity to its part-load tab and reads
 * the fragment straight from the pager adapter. It then inspects the single offer row and checks
 * the intent the row starts.
 */
package com.bradeno.android.activity.outofservicetrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.majorclient.ui.adapter.FragmentListPagerAdapter;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The home page's active search finds no offer waiting for the driver and opens the out-of-order
 * list with the number of open offers; its part-load page shows each open merge trade with its
 * route, and a row opens that offer.
 */
@RunWith(RobolectricTestRunner.class)
public class PartLoadOutOfOrderListTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        // Permissions are granted in setUp so that screens checking them find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void activeSearchOpensListAndPartLoadRowOpensOffer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePage.class);
        intent.putExtra("tag", "找货");
        final HomePage home = Robolectric.buildActivity(HomePage.class, intent).setup().get();
        Tap.on(home.findViewById(R.id.activeSearch));
        // The list opens only after the search has answered, so the started activity is awaited
        // rather than read at once.
        assertTrue("list opened", MainLooper.await(15000, 200, () -> shadowOf(home).peekNextStartedActivity() != null));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OutOfOrderListActivity.class.getName(), next.getComponent().getClassName());

        final OutOfOrderListActivity list = Robolectric.buildActivity(OutOfOrderListActivity.class, next).setup().get();
        Tap.on(list.findViewById(R.id.tv_out_of_order_less));
        // Index 1 of the pager adapter is the part-load page that the tab tap selects.
        final OutOfOrderLessListFragment less = (OutOfOrderLessListFragment) ((FragmentListPagerAdapter) list.pager.getAdapter()).getItem(1);
        // Child 0 of the list is not an offer row, so the first offer's row is child 1. Because of
        // this, the wait needs more than one child as well as the loaded order.
        assertTrue("part-load offers", MainLooper.await(15000, 200, () -> less.listView.getChildCount() > 1 && less.orders.size() == 1));
        LinearLayout row = (LinearLayout) less.listView.getChildAt(1);
        // The row's route container holds two entries for the seeded offer.
        assertEquals(2, ((LinearLayout) row.findViewById(R.id.tv_item_out_of_less_approach)).getChildCount());
        Tap.on(row);
        Intent offer = shadowOf(list).getNextStartedActivity();
        assertEquals(OutOfOrderQuantityLess.class.getName(), offer.getComponent().getClassName());
        // The row passes the merge trade number under the lessNumber extra.
        assertEquals("MT0003", offer.getStringExtra("lessNumber"));
    }
}
