/*
 * Exercises the abnormal report screen two ways. The first goes from the shuttle order detail
 * through the title bar's popup menu. The second builds the screen directly with upload mode on.
 * Backend.startSignedIn prepares sign-in and location before each test. Each test waits with
 * waitFor until server data reaches the views, finds reason radio buttons by text with a recursive
 * view search, then reads the stored feedbacks record to check what was submitted.
 */
package com.bradeno.android.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.os.Looper;

import com.bradeno.android.activity.AwardActivity.FragmentTabPagerAdapter;
import com.bradeno.android.activity.PhotoFile;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.bradeno.android.activity.order.abnormalUpload.AbnormalHomeActivity_;
import com.bradeno.android.activity.order.abnormalUpload.SongHuoAbnormalFragment;
import com.draleno.module.analytics.ViewEventAspect;
import com.ixlaria.goodstaxi.R;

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

import com.google.gson.JsonObject;

import java.io.File;

import server.BackendServer;

/**
 * An abnormal report on a shuttle order, from the order detail's 异常 menu: the loading page offers the
 * server's reasons; submitting without one is refused, a picked reason is stored as a report. A delivery
 * report keeps its photo and the next delivery date picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class AbnormalReportTest {

    @Before
    public void setUp() throws Exception {
        Backend.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Waits up to 15 s. Each round advances the main looper's clock by 200 ms, so delayed posts
     * run as well as due ones. The condition is checked before idling, so a condition already true
     * returns at once.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static String serverStatus(String tradeNumber) {
        return BackendServer.find("orders", "tradenumber", tradeNumber).get("status").getAsString();
    }

    /** The reason button with this text on the shown page, or null. */
    private static RadioButton reason(View view, String text) {
        // Depth-first search in child order. It returns the first matching button, or null when
        // none matches. The callers' waitFor treats null as "not loaded yet".
        if (view instanceof RadioButton && text.equals(((RadioButton) view).getText().toString())) {
            return (RadioButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioButton found = reason(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadingAbnormalIsReported() throws Exception {
        // Opens the detail screen for regular number RS0001 through the generated intent builder.
        Intent detail = ShuttleBusDetailsActivity_.intent(RuntimeEnvironment.getApplication()).regularNumber("RS0001").get();
        final ShuttleBusDetailsActivity_ order = Robolectric.buildActivity(ShuttleBusDetailsActivity_.class, detail).setup().get();
        // The driver name fills only after the detail loads. Waiting on it makes the title bar
        // menu act on a loaded order.
        waitFor(() -> "班车货主".equals(order.driverNameText.getText().toString()));
        Tap.on(order.titleView.getRightTextView());
        // The popup is the latest one the shadow application recorded, and its abnormal entry
        // starts the report screen for a result.
        Tap.on(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_abnormal_popup));
        Intent intent = shadowOf(order).getNextStartedActivityForResult().intent;
        // Robolectric only records the started intent, so the report screen is built by hand from
        // that intent, with the trade number carried in EXTRA_TRADER_NUMBER.
        assertEquals("RS0001", intent.getStringExtra(AbnormalHomeActivity_.EXTRA_TRADER_NUMBER));
        final AbnormalHomeActivity_ screen = Robolectric.buildActivity(AbnormalHomeActivity_.class, intent).setup().get();
        waitFor(() -> reason(screen.getWindow().getDecorView(), "货主未到场") != null);

        Tap.on(screen.findViewById(R.id.tv_ab_home_submit));
        // Submitting with no reason checked only shows this toast. The later size()==1 wait shows
        // that nothing was stored by this tap.
        assertEquals("请选择异常原因", ShadowToast.getTextOfLatestToast());

        reason(screen.getWindow().getDecorView(), "货主未到场").setChecked(true);
        // Waits one ViewEventAspect.DEBOUNCE_INTERVAL_MS plus 50 ms after the first submit tap, so
        // the second tap on the same view is not dropped as a repeat.
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(screen.findViewById(R.id.tv_ab_home_submit));
        waitFor(() -> BackendServer.store("feedbacks").size() == 1);
        JsonObject report = BackendServer.find("feedbacks", "tradenumber", "RS0001");
        // A report from the loading tab carries feedbacktype 1; the delivery test expects 2.
        assertEquals("1", report.get("feedbacktype").getAsString());
        assertEquals("货主未到场", report.get("feedbackreason").getAsString());
    }

    @Test
    public void deliveryAbnormalKeepsItsPhotoAndDate() throws Exception {
        // The photo's path is handed back later as the camera result.
        File photo = PhotoFile.in(RuntimeEnvironment.getApplication().getFilesDir(), "abnormal.png");
        // Built directly with the upload flag set, skipping the detail screen.
        Intent intent = AbnormalHomeActivity_.builder(RuntimeEnvironment.getApplication()).setTraderNumber("RS0001").setUploadAbnormal(true).get();
        final AbnormalHomeActivity_ screen = Robolectric.buildActivity(AbnormalHomeActivity_.class, intent).setup().get();
        waitFor(() -> reason(screen.getWindow().getDecorView(), "收货人不在") != null);
        // Switches to the delivery tab. The adapter's fragment at index 1 is that page.
        Tap.on(screen.songTab);
        final SongHuoAbnormalFragment page = (SongHuoAbnormalFragment) ((FragmentTabPagerAdapter) screen.viewPager.getAdapter()).getFragment(1);
        reason(page.getView(), "收货人不在").setChecked(true);
        // the next delivery date, from the date wheels
        Tap.on(page.selectTime);
        // Confirms the date dialog without turning the wheels, so the default date is the one
        // picked.
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Lets the dialog's click handling post its result before the photo step.
        shadowOf(Looper.getMainLooper()).idle();
        // a photo, from the add tile's camera
        Tap.on(page.pictures.getChildAt(0).findViewById(R.id.flPhoto));
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.photoUpload));
        // Feeds the camera result back to the activity as RESULT_OK with the photoFile extra,
        // using the intent it started for a result.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("photoFile", photo.getPath()));

        Tap.on(screen.findViewById(R.id.tv_ab_home_submit));
        waitFor(() -> BackendServer.store("feedbacks").size() == 1);
        JsonObject report = BackendServer.find("feedbacks", "tradenumber", "RS0001");
        assertEquals("2", report.get("feedbacktype").getAsString());
        // senddate must match page.selectedDate exactly, and the next check ties its first ten
        // characters to today.
        assertEquals(page.selectedDate, report.get("senddate").getAsString());
        // the wheels open on today, which is the date picked
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Calendar.getInstance().getTime()), page.selectedDate.substring(0, 10));
        // The single photo becomes exactly one entry in the images array.
        assertEquals(1, report.getAsJsonArray("images").size());
    }
}
