/*
 * Walks the car-sticker flow from the campaign list to the checking screen and back. It inspects
 * the intents the list and detail screens start and builds each next activity from those intents.
 * It also reads the sticker_entries store on the server. Two helpers support this: waitFor lets
 * server work finish before a check, and photo produces the result that a photo picker returns.
 */
package com.bradeno.android.activity.exploration.carsticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.bradeno.android.activity.PhotoFile;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.rpc.response.ehuodiapi.ActivityDetail;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Car stickers: the campaign list opens a running campaign the driver has not joined in
 * DetailNormalActivity; uploading the two photos enters him (pending review) and opens the
 * checking screen, which the campaign opens from then on with his photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class CarStickerCampaignTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Polls for up to 15 seconds, giving the main looper 200 ms and background threads 20 ms per
     * pass. It returns quietly on timeout, so the assertion after each call is what fails.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /**
     * Writes a picture into the cache directory and wraps its path under filePath. The detail
     * screen's onActivityResult receives this extra with request code 3021.
     */
    private static Intent photo(String name) throws Exception {
        File file = PhotoFile.in(RuntimeEnvironment.getApplication().getCacheDir(), name);
        return new Intent().putExtra("filePath", file.getPath());
    }

    @Test
    public void joinCampaignWithTwoPhotos() throws Exception {
        final CarsTickerListActivity list = Robolectric.buildActivity(CarsTickerListActivity.class).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.carsticker_list);
        waitFor(() -> listView.getAdapter().getCount() > 0);
        assertEquals(1, listView.getAdapter().getCount());
        Tap.on(Tap.row(listView, 0));
        // Waiting with peek leaves the started intent in place, so getNextStartedActivity still
        // finds it and consumes it. Because of that, the second wait further down ends only when a
        // new activity is started.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailNormalActivity.class.getName(), open.getComponent().getClassName());
        // The row passes its campaign as an ActivityDetail extra, and at this point it arrives
        // with the status 未参加.
        assertEquals("未参加", ((ActivityDetail) open.getSerializableExtra("carsTickerActivityDetailEntry")).getStatus());

        final DetailNormalActivity detail = Robolectric.buildActivity(DetailNormalActivity.class, open).setup().get();
        // Each photo slot is tapped before its result arrives, left first and then right, in the
        // order a user would go. Both photos are in place before submit.
        Tap.on(detail.findViewById(R.id.carsticker_detail_photo_left));
        detail.onActivityResult(3021, Activity.RESULT_OK, photo("left.png"));
        Tap.on(detail.findViewById(R.id.carsticker_detail_photo_right));
        detail.onActivityResult(3021, Activity.RESULT_OK, photo("right.png"));
        Tap.on(detail.findViewById(R.id.carsticker_detail_submit));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(CarsTickerCheckingActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The entry the server stores has the status 待审核, and the submit opens the checking screen
        // rather than returning to the list.
        assertEquals("待审核", BackendServer.str(BackendServer.store("sticker_entries").get(0).getAsJsonObject(), "status"));

        // Back in the list, the campaign he joined opens his entry under review with his photos.
        Tap.on(Tap.row(listView, 0));
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent again = shadowOf(list).getNextStartedActivity();
        assertEquals(CarsTickerCheckingActivity.class.getName(), again.getComponent().getClassName());
        ActivityDetail entered = (ActivityDetail) again.getSerializableExtra("carsTickerActivityDetailEntry");
        // The reopened campaign carries the first image URL the server stored for the entry. This
        // shows the list now hands over his entry instead of the bare campaign.
        assertEquals(BackendServer.str(BackendServer.store("sticker_entries").get(0).getAsJsonObject(), "imageurl1"), entered.getImageUrl1());
    }
}
