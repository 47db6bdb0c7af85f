/*
 * Renders one system-message notice through MessageCenterAdapter2 in a bare Robolectric activity
 * and taps the row's content area. It then checks two outcomes: the next started activity is
 * CarsTickerListActivity, and the "event_log" logger received an event naming
 * CarsTickerListClickListener and onClick. A ListAppender is attached before the tap so it
 * collects every event. The test then polls that list for up to five seconds rather than assuming
 * the click log is written at the moment of the click.
 */
package com.bradeno.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.bradeno.android.activity.Tap;
import com.bradeno.android.activity.exploration.carsticker.CarsTickerListActivity;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;
import com.ixlaria.goodstaxi.R;

import java.util.Collections;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.slf4j.LoggerFactory;

/**
 * A tap on a car sticker notice in the message list opens the car sticker list, and the click log
 * names the listener and its onClick method.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterClickLogTest {

    @Test
    public void aCarStickerNoticeClickIsLoggedWithItsMethod() throws Exception {
        // A logback appender records nothing until started, so start() must come before the tap.
        ListAppender<ILoggingEvent> events = new ListAppender<>();
        events.start();
        ((Logger) LoggerFactory.getLogger("event_log")).addAppender(events);
        // A system message whose title and content are about the car sticker prize; the test
        // expects it to lead to the car sticker list.
        DeliveryResultInfo notice = new DeliveryResultInfo();
        notice.setMessageType("systemMessage");
        notice.setNotifyTitle("车贴活动中奖");
        notice.setNotifyContent("恭喜您在车贴活动中中奖");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(screen);
        // A singleton list, so position 0 is the only row that Tap.row can return.
        list.setAdapter(new MessageCenterAdapter2(screen, Collections.singletonList(notice)));
        screen.setContentView(list);

        Tap.on(Tap.row(list, 0).findViewById(R.id.ll_content));
        // getNextStartedActivity removes the intent from the shadow's queue, so this check can be
        // made only once.
        assertEquals(CarsTickerListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The fragment is matched as written, quotes included: the classname pair must be followed
        // directly by the methodname pair.
        String click = "\"classname\":\"" + CarsTickerListClickListener.class.getName() + "\",\"methodname\":\"onClick\"";
        // The deadline is 5000 ms of wall-clock time; the loop checks every 20 ms and stops at the
        // first matching event.
        long end = System.currentTimeMillis() + 5000;
        while (events.list.stream().noneMatch(e -> e.getFormattedMessage().contains(click)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Repeats the check after the loop, so running out the five seconds fails the test instead
        // of passing silently.
        assertTrue(events.list.stream().anyMatch(e -> e.getFormattedMessage().contains(click)));
    }
}
