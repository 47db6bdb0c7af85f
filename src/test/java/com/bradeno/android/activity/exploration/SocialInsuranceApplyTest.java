/*
 * Robolectric tests of the social insurance form for a signed-in seeded driver with the local
 * backend. Each test reaches the form the way the app does: the social-insurance web page's client
 * is handed the app's opensocialinsurance link, and the activity it starts is built. The photo is
 * picked by delivering a result to onActivityResult. Submitting then either finishes the form or,
 * with a refused token, shows the server's error.
 */
package com.bradeno.android.activity.exploration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bradeno.android.activity.PhotoFile;
import com.bradeno.android.activity.MainLooper;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.bradeno.android.core.ChApplication;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Social insurance (SocialInsuranceActivity, opened by the social-insurance page's link): the form is
 * filled from the driver's data; the ID-card photo is uploaded with the application, which starts
 * this month for one year, and on the next visit the stored photo counts as uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class SocialInsuranceApplyTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static SocialInsuranceActivity openFromPage() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SchemeWebManager.class)
                .putExtra("webViewType", H5Url.socialSecWel).putExtra("tag", "5");
        SchemeWebManager web = Robolectric.buildActivity(SchemeWebManager.class, page).setup().get();
        WebView view = (WebView) web.findViewById(R.id.scheme_webView);
        // Calling the client's shouldOverrideUrlLoading with the link makes the web screen start
        // the form, whose intent is read next.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "freight://freightapp/opensocialinsurance");
        return Robolectric.buildActivity(SocialInsuranceActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
    }

    private static void pickPhotoAndSubmit(SocialInsuranceActivity form) throws Exception {
        File photo = PhotoFile.in(RuntimeEnvironment.getApplication().getCacheDir(), "sfz.png");
        Tap.on(form.findViewById(R.id.im_social_insurance_photo));
        // Each wait past the click debounce interval keeps the next tap from being dropped as a
        // repeat.
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(form.cameraView);
        // The camera result is delivered directly, with request and result code 11 and the photo's
        // path under photoFile.
        form.onActivityResult(11, 11, new Intent().putExtra("photoFile", photo.getPath()));
        Thread.sleep(ViewEventAspect.DEBOUNCE_INTERVAL_MS + 50);
        Tap.on(form.findViewById(R.id.btn_social_insurance_submit));
    }

    @Test
    public void applicationKeepsThePhoto() throws Exception {
        final SocialInsuranceActivity form = openFromPage();
        assertTrue("driver's data", MainLooper.await(15000, 200, () -> "330100199001010011".equals(form.idNumberEdit.getText().toString())));
        assertEquals("杭州市", form.cityView.getText().toString());

        pickPhotoAndSubmit(form);

        assertTrue("applied", MainLooper.await(15000, 200, form::isFinishing));
        JsonObject application = BackendServer.store("social_securities").get(0).getAsJsonObject();
        // The expected start date is built from the current month with day 01 and a zero time, so
        // the check holds in any month.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()) + "-01 00:00:00", application.get("applysecuritydate").getAsString());
        // An applysecurityyearnum of 1 is the one-year term.
        assertEquals("1", application.get("applysecurityyearnum").getAsString());

        final SocialInsuranceActivity again = openFromPage();
        // A second visit reads the stored application, and both photo flags are expected to be 1
        // without another upload.
        assertTrue("photo on file", MainLooper.await(15000, 200, () -> again.hasPhoto == 1 && again.needsUpload == 1));
    }

    @Test
    public void refusedPhotoUploadClosesTheLoadingBox() throws Exception {
        final SocialInsuranceActivity form = openFromPage();
        assertTrue("driver's data", MainLooper.await(15000, 200, () -> "330100199001010011".equals(form.idNumberEdit.getText().toString())));
        // An expired session token makes the server refuse the photo upload.
        AppPreferences.putString("app_stoken", "expired");
        pickPhotoAndSubmit(form);

        assertTrue("refused", MainLooper.await(15000, 200, () -> "authorityFailure".equals(ShadowToast.getTextOfLatestToast())));
        // The loading box must be closed even though the upload was refused, and the form stays
        // open.
        assertFalse(LoadingBoxDialog.isShowing());
        assertFalse(form.isFinishing());
    }
}
