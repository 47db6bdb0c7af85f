/*
 * Drives the city pass card form from start to finish. The test picks the area in a separate
 * screen, the card type from a popup filled by the server, a date from a dialog and two photos
 * from the album. It submits and checks the stored card and the result screen. It then marks the
 * card refused on the server, reaches the result screen through the settings, and checks that 重新申请
 * reopens the form with the stored values and both photos. The helpers poll the looper, make a
 * real PNG file, and feed it back as the album's result.
 */
package com.bradeno.android.activity.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.myCenter.citycards.CityCardsAplyActivity;
import com.bradeno.android.activity.myCenter.citycards.CityCardsAreaActivity;
import com.bradeno.android.activity.myCenter.citycards.CityCardsResultActivity;
import com.draleno.album.PhotoAlbumActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;

/**
 * The driver applies for a city pass card: picks the area and the card type the server offers, the
 * validity date and the two card photos, and submits; the server keeps the card for review and the
 * result page opens. Once refused, 重新申请 opens the form filled with the card.
 */
@RunWith(RobolectricTestRunner.class)
public class CityCardApplyTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Polls for up to 10 seconds and does not assert itself; callers assert after it. It also
     * accepts conditions that act on the screen while being checked.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Writes a real 4×4 PNG to a temporary file, so the screen can load an image from the path it
     * receives under "filePath", the key the album result uses here.
     */
    private static Intent photo(String name) throws Exception {
        File file = File.createTempFile(name, ".png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().putExtra("filePath", file.getAbsolutePath());
    }

    /**
     * Taps a photo slot, chooses the album option in the popup that opens, and checks that the
     * album screen was started. The album's result is then delivered straight back to the form, so
     * no album screen is ever built.
     */
    private static void pickPhoto(CityCardsAplyActivity screen, int side) throws Exception {
        Tap.on(screen.findViewById(side));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Tap.on(popup.getContentView().findViewById(R.id.auto_xsz_photoShop));
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, photo("card"));
    }

    @Test
    public void driverAppliesForCityCard() throws Exception {
        final CityCardsAplyActivity screen = Robolectric.buildActivity(CityCardsAplyActivity.class).setup().get();
        View submit = screen.findViewById(R.id.citycards_aply_submit);
        // The submit button stays disabled until every field and both photos are set.
        assertFalse("an empty form can't be sent", submit.isEnabled());

        // The area list comes from the server and opens in its own screen.
        Tap.on(screen.findViewById(R.id.citycards_aply_city_layout));
        final Intent[] areas = new Intent[1];
        // The area screen opens only after a server call, so the started intent is polled for.
        waitFor(() -> (areas[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertNotNull(areas[0]);
        assertEquals(CityCardsAreaActivity.class.getName(), areas[0].getComponent().getClassName());
        // The area screen is built from the form's own intent, so that picking an item delivers
        // the choice back to the form; the form then shows 杭州市.
        CityCardsAreaActivity areaScreen = Robolectric.buildActivity(CityCardsAreaActivity.class, areas[0]).setup().get();
        Tap.item((ListView) areaScreen.findViewById(R.id.lv_citycards_area), 0);
        TextView area = (TextView) screen.findViewById(R.id.citycards_aply_city);
        assertEquals("杭州市", area.getText().toString());

        // The card types of that area.
        final PopupWindow[] types = new PopupWindow[1];
        // The types come from the server for the chosen area. Until they load, the popup may be
        // missing or empty, so each pass taps the layout again and reads the latest popup until it
        // has rows.
        waitFor(() -> {
            Tap.on(screen.findViewById(R.id.citycards_aply_card_layout));
            types[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return types[0] != null && ((LinearLayout) types[0].getContentView()
                    .findViewById(R.id.popupwindow_citycards_type_layout)).getChildCount() > 0;
        });
        LinearLayout rows = (LinearLayout) types[0].getContentView().findViewById(R.id.popupwindow_citycards_type_layout);
        Tap.on(rows.getChildAt(0));

        Tap.on(screen.findViewById(R.id.citycards_aply_time_layout));
        // Confirming the date dialog with its positive button accepts the date it offers.
        Tap.on(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs any main-thread work queued by the date choice before the photos are picked.
        shadowOf(Looper.getMainLooper()).idle();

        pickPhoto(screen, R.id.citycards_photo_first);
        pickPhoto(screen, R.id.citycards_photo_second);

        assertTrue("all filled in, the application can be sent", submit.isEnabled());
        Tap.on(submit);
        final Intent[] next = new Intent[1];
        // After the submit, the server call has to finish before the result screen is started.
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertNotNull(next[0]);
        assertEquals(CityCardsResultActivity.class.getName(), next[0].getComponent().getClassName());
        JsonObject card = BackendServer.find("city_cards", "partyid", "10001");
        assertNotNull(card);
        assertEquals("杭州市", card.get("cityname").getAsString());
        assertEquals("城区通行证", card.get("cardtypename").getAsString());
        // A new application is kept as 审核中 until it is reviewed.
        assertEquals("审核中", card.get("status").getAsString());

        // The review refuses it: 设置 → 城市卡 shows why, and 重新申请 opens the form filled with the card.
        card.addProperty("status", "审核失败");
        card.addProperty("reason", "照片不清晰");
        final SettingActivity_ setting = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        Tap.on(setting.findViewById(R.id.rlCityCard));
        // The settings entry asks the server for the card before it opens the result screen.
        waitFor(() -> (next[0] = shadowOf(setting).getNextStartedActivity()) != null);
        CityCardsResultActivity result = Robolectric.buildActivity(CityCardsResultActivity.class, next[0]).setup().get();
        assertEquals("照片不清晰", ((TextView) result.findViewById(R.id.tv_citycards_result_reason)).getText().toString());
        Tap.on(result.findViewById(R.id.btn_citycards_result_reapply));
        // The reapply intent from the result screen is what carries the card into the new form.
        final CityCardsAplyActivity again = Robolectric.buildActivity(CityCardsAplyActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals("杭州市", ((TextView) again.findViewById(R.id.citycards_aply_city)).getText().toString());
        assertEquals("城区通行证", ((TextView) again.findViewById(R.id.citycards_aply_card)).getText().toString());
        assertEquals("2016年12月31日", ((TextView) again.findViewById(R.id.citycards_aply_time)).getText().toString());
        // The photos are loaded again asynchronously, so submit turns enabled only after they
        // arrive.
        waitFor(() -> again.findViewById(R.id.citycards_aply_submit).isEnabled());
        assertTrue("both photos come back too", again.findViewById(R.id.citycards_aply_submit).isEnabled());
    }
}
