/*
 * Drives the message centre against BackendServer. One transfer message is stored on the server,
 * and MessageActivity loads it into the order-message tab. Tapping the message's detail opens its
 * order with the trade number, and the same record is later marked read. Switching to the system
 * tab must then list a single message. Loading is asynchronous, so every step polls the main
 * looper against a ten-second deadline; setUp signs a driver in through SeedDriver and tearDown
 * stops the server.
 */
package com.draleno.module.majorclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;

import com.draleno.module.majorclient.ui.activity.MessageActivity;
import com.draleno.module.majorclient.ui.fragment.OrderMessageFragment;
import com.draleno.module.majorclient.ui.fragment.SystemMessageFragment;
import com.draleno.module.rpc.response.ehuodiapi.PushRecord;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Job: the message centre lists the driver's messages from the server: an order message's link
 * opens the order it names and marks the message read; the system messages have their own tab.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseMessagesTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void systemMessagesAreListed() throws Exception {
        // The record is stored before the activity is built, so the first load already sees it.
        // Its number KA0101 is what the link must later pass on as tradeNumber.
        JsonObject transfer = new JsonObject();
        transfer.addProperty("messageid", "2");
        transfer.addProperty("partyid", "10001");
        transfer.addProperty("messagetype", "kaTransferMessage");
        transfer.addProperty("title", "转派订单");
        transfer.addProperty("content", "队长转派给您订单KA0101");
        transfer.addProperty("number", "KA0101");
        transfer.addProperty("hasread", "0");
        transfer.addProperty("createdate", "2026-12-10 09:00:00");
        BackendServer.store("messages").add(transfer);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();

        // the order messages: the transfer's link opens the order and marks the message read
        OrderMessageFragment orders = null;
        // The loop ends once the OrderMessageFragment exists and its adapter has at least one row,
        // or after ten seconds. Each round idles the main looper so posted callbacks and fragment
        // transactions run, then sleeps 10 ms so background work can progress.
        long wait = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < wait && (orders == null || orders.getAdapter() == null || orders.getAdapter().getCount() == 0)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof OrderMessageFragment) {
                    orders = (OrderMessageFragment) fragment;
                }
            }
            Thread.sleep(10);
        }
        // Robolectric does not lay views out by itself, so the decor view is measured and laid out
        // at 1080 by 1920. Without this the ListView would have no child rows to tap.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ListView list = (ListView) orders.getView().findViewById(R.id.redpaper_list);
        // getChildAt counts header views too, so index getHeaderViewsCount() is the first message
        // row, here the only stored message.
        Tap.on(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.message_detail_layout));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("KA0101", details.getStringExtra("tradeNumber"));
        // The wait polls the same record object until hasRead becomes "1". The check therefore
        // needs the screen to update this object rather than swap in a new list.
        final PushRecord read = orders.getAdapter().getMessages().get(0);
        wait = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < wait && !"1".equals(read.getHasRead())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("1", read.getHasRead());

        // Switching tabs brings up the SystemMessageFragment, which is then found by the same
        // polling as the order tab.
        Tap.on(activity.findViewById(R.id.tv_system_tab));
        SystemMessageFragment systemMessages = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (systemMessages == null || systemMessages.getAdapter() == null || systemMessages.getAdapter().getCount() == 0)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SystemMessageFragment) {
                    systemMessages = (SystemMessageFragment) fragment;
                }
            }
            Thread.sleep(10);
        }
        assertTrue(systemMessages != null && systemMessages.getAdapter() != null);
        // Exactly one system message is expected, with body "欢迎使用". This test did not add it to
        // the server's store.
        assertEquals(1, systemMessages.getAdapter().getCount());
        assertEquals("欢迎使用", systemMessages.getAdapter().getMessages().get(0).getContent().getBody());
    }
}
