package com.bradeno.android.activity.exploration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.bradeno.android.activity.PhotoFile;
import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.utils.H5Url;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * Car insurance (AutoInsuranceManager, opened by the insurance page's link): the form is filled from
 * the driver's data, the vehicle-licence photo is uploaded with the booking of the chosen insurer
 * and cover, and on the next visit the stored photo counts as uploaded. A day past the picked
 * month's end gives that month's last day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class CarInsuranceBookingTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static AutoInsuranceManager openFromPage() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SchemeWebManager.class).putExtra("webViewType", H5Url.carinsurcWel);
        SchemeWebManager web = Robolectric.buildActivity(SchemeWebManager.class, page).setup().get();
        WebView view = (WebView) web.findViewById(R.id.scheme_webView);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "freight://freightapp/openinsurance");
        Intent open = shadowOf(web).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AutoInsuranceManager.class, open).setup().get();
    }

    @Test
    public void bookingKeepsThePhoto() throws Exception {
        final AutoInsuranceManager form = openFromPage();
        assertTrue("driver's data", MainLooper.await(15000, 200, () -> "浙A12345".equals(form.plateEdit.getText().toString())));
        assertEquals("杭州市", form.cityText.getText().toString());

        File photo = PhotoFile.in(RuntimeEnvironment.getApplication().getCacheDir(), "xsz.png");
        form.onActivityResult(11, 11, new Intent().putExtra("photoFile", photo.getPath()));
        Tap.on(form.findViewById(R.id.auto_corporation));
        final ListView insurers = (ListView) form.corporationPopup.getContentView().findViewById(R.id.lv_auto_insurance_city_list);
        assertTrue("the city's insurers", MainLooper.await(15000, 200, () -> insurers.getAdapter().getCount() == 2));
        Tap.item(insurers, 1);
        Tap.on(form.findViewById(R.id.auto_count));
        Tap.on(form.moneyPopup.getContentView().findViewById(R.id.five_auto));
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(form.findViewById(R.id.auto_time));
        Tap.on(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(form.findViewById(R.id.cb_auto_insurance_chesun));
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(form.findViewById(R.id.auto_insurance_submit));

        assertTrue("booked", MainLooper.await(15000, 200, form::isFinishing));
        JsonObject booking = BackendServer.store("car_insurances").get(0).getAsJsonObject();
        assertEquals("太平洋保险", booking.get("insurancecompany").getAsString());
        assertEquals("500000", booking.get("liabilitylimit").getAsString());
        assertEquals("[{\"name\":\"车损险\"}]", booking.get("reserinsurances").getAsString());

        final AutoInsuranceManager again = openFromPage();
        assertTrue("photo on file", MainLooper.await(15000, 200, () -> again.photoState == 1 && again.photoMode == 1));
    }

    @Test
    public void dayPastTheMonthsEndGivesItsLastDay() throws Exception {
        AutoInsuranceManager form = openFromPage();
        Tap.on(form.findViewById(R.id.auto_time));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(dialog).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(2023);
        ((NumberPicker) wheels.getChildAt(1)).setValue(2);
        ((NumberPicker) wheels.getChildAt(2)).setValue(31);
        Tap.on(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2023年02月28日", form.timeText.getText().toString());
    }
}
