/*
 * Feeds PushBusinessImpl one push with an unlisted message type and one confirmOrderMessage, then
 * checks both outputs. One is the record list stored for party P100, the other is the
 * ResponseHolder events posted on the default EventBus. The Collector is registered before the
 * pushes and unregistered afterwards, so events from other tests don't reach it.
 */
package com.bradeno.common.pushcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradeno.android.core.ChApplication;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.event.holder.ResponseHolder;
import com.draleno.module.event.push.ConfirmOrderEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A push of a type the filter does not list is neither stored nor dispatched. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class PushUnknownTypeDroppedTest {

    public static class Collector {
        final List<ResponseHolder> posted = new ArrayList<>();

        @Subscribe
        public void on(ResponseHolder holder) {
            posted.add(holder);
        }
    }

    /**
     * One collector per test instance, registered in setUp and removed in tearDown.
     */
    private final Collector collector = new Collector();

    @Before
    public void setUp() {
        // The records are read back under this partyid below, so the pushes are expected to be
        // stored under it.
        AppPreferences.putString("partyid", "P100");
        EventBus.getDefault().register(collector);
    }

    @After
    public void tearDown() {
        // Without this, the default bus would keep the collector alive and feed it events from
        // later tests.
        EventBus.getDefault().unregister(collector);
    }

    @Test
    public void unknownTypeIsDropped() {
        PushBusinessImpl store = new PushBusinessImpl();
        store.onPushReceived("{\"messagetype\":\"noSuchMessage\",\"notifytitle\":\"t\",\"notifycontent\":\"c\"}");
        // A known type after the unknown one shows the unknown push did not stop later handling.
        store.onPushReceived("{\"messagetype\":\"confirmOrderMessage\",\"notifytitle\":\"t\",\"notifycontent\":\"c\"}");

        // Exactly one record for P100, and it is the confirmOrderMessage one.
        assertEquals(1, store.getAllRecordList("P100", 1, 10, true).size());
        assertEquals("confirmOrderMessage", store.getAllRecordList("P100", 1, 10, true).get(0).getType());
        // Only one event reached the bus, and it is a ConfirmOrderEvent, so the unknown type
        // dispatched nothing.
        assertEquals(1, collector.posted.size());
        assertTrue(collector.posted.get(0) instanceof ConfirmOrderEvent);
    }
}
