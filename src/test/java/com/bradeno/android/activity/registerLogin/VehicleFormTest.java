/*
 * Fills in the vehicle form for driver 10002, signed in by setUp, in both editors, and checks the
 * record BackendServer stores. Each test picks the first vehicle type, types the plate and sizes
 * through type(), taps complete and waits for HomePage. The stored record shows how input is
 * turned into values: sizes in metres and tonnes become thousandths, the plate is upper-cased, and
 * the length comes from the chosen type.
 */
package com.bradeno.android.activity.registerLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.SeedDriver;
import com.bradeno.android.activity.Tap;
import com.draleno.module.common.AppPreferences;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The vehicle form a driver without a plate gets after login (actionType 2): the type picked in
 * the dialog, the plate and the sizes typed are stored on the server and the app goes on to the
 * home page. The older editor (VehicleInformation) does the same through its type picker.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleFormTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn("13800000002", "654321");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Types into the input that the hint names, as the driver finds it. */
    private static void type(android.app.Activity form, int input, String hint, String text) {
        EditText edit = (EditText) form.findViewById(input);
        // The hint check fails fast if the id points at a field other than the one whose label the
        // driver reads.
        assertEquals(hint, edit.getHint().toString());
        // The field is tapped before its text is set, in the order a driver would act.
        Tap.on(edit);
        edit.setText(text);
    }

    @Test
    public void vehicleIsStoredAndHomePageFollows() throws Exception {
        // The generated builder fills the extras, and actionType 2 is the path taken after login.
        Intent intent = VehicleInformationActivity_.intent(RuntimeEnvironment.getApplication()).actionType(2).partyId("10002").get();
        final VehicleInformationActivity form = Robolectric.buildActivity(VehicleInformationActivity_.class, intent).setup().get();

        Tap.on(form.findViewById(R.id.flVehicleType));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView types = (ListView) dialog.findViewById(R.id.lvListView);
        assertEquals("面包车", types.getAdapter().getItem(0));
        // Row 0 is tapped after checking that it holds the expected first type.
        Tap.on(Tap.row(types, 0));
        assertEquals("面包车", ((TextView) form.findViewById(R.id.tvVehicleType)).getText().toString());

        // The plate is typed with a lower-case letter, and both the server and preferences get it
        // upper-cased as 浙B67890.
        type(form, R.id.etCarNumber, "车牌号码", "浙b67890");
        type(form, R.id.etWide, "车宽(米)", "1.5");
        type(form, R.id.etHigh, "车高(米)", "1.4");
        type(form, R.id.etLoad, "载重(吨)", "1.2");
        Tap.on(form.findViewById(R.id.btnComplete));

        // Storing the vehicle is a server call, so the test waits for the next activity.
        assertTrue("home page started", LoginScreens.await(() -> shadowOf(form).peekNextStartedActivity() != null));
        assertEquals(HomePage.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        JsonObject vehicle = BackendServer.find("vehicles", "partyid", "10002");
        assertNotNull(vehicle);
        assertEquals("浙B67890", BackendServer.str(vehicle, "carplatenumber"));
        assertEquals("面包车", BackendServer.str(vehicle, "carstruct"));
        // carlong 1700 comes from the chosen type, since no length field is filled in.
        assertEquals("1700", BackendServer.str(vehicle, "carlong"));
        // Each typed size is multiplied by 1000, so 1.5 becomes 1500, 1.4 becomes 1400 and a load
        // of 1.2 becomes 1200.
        assertEquals("1500", BackendServer.str(vehicle, "carwidth"));
        assertEquals("1400", BackendServer.str(vehicle, "carhigh"));
        assertEquals("1200", BackendServer.str(vehicle, "cardragmass"));
        // The plate is also saved in preferences in upper case.
        assertEquals("浙B67890", AppPreferences.getString("carplatenumber", ""));
    }

    @Test
    public void olderEditorStoresVehicle() throws Exception {
        // The older editor takes plain extras instead of the builder, with jump 2 as on the
        // after-login path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleInformation.class);
        intent.putExtra("partyid", "10002");
        intent.putExtra("jump", 2);
        final VehicleInformation form = Robolectric.buildActivity(VehicleInformation.class, intent).setup().get();
        // This editor has a length field, found by its hint, but the test leaves it empty.
        assertEquals("车长(米)", ((EditText) form.findViewById(R.id.etVehicleLength)).getHint().toString());

        Tap.on(form.findViewById(R.id.tvflVehicleType));
        // This editor's type picker is an AlertDialog, so its first item is clicked through the
        // shadow.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("面包车", ((TextView) form.findViewById(R.id.tvflVehicleType)).getText().toString());

        type(form, R.id.etCarNumber, "车牌号码", "浙C13579");
        type(form, R.id.etWide, "车宽(米)", "1.6");
        type(form, R.id.etHigh, "车高(米)", "1.5");
        type(form, R.id.etLoad, "载重(吨)", "1");
        Tap.on(form.findViewById(R.id.btnComplete));

        assertTrue("home page started", LoginScreens.await(() -> shadowOf(form).peekNextStartedActivity() != null));
        assertEquals(HomePage.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        JsonObject vehicle = BackendServer.find("vehicles", "partyid", "10002");
        assertEquals("浙C13579", BackendServer.str(vehicle, "carplatenumber"));
        assertEquals("面包车", BackendServer.str(vehicle, "carstruct"));
        // The length is again 1700 from the type, because etVehicleLength stays empty, and the 1.6
        // m width is stored as 1600.
        assertEquals("1700", BackendServer.str(vehicle, "carlong"));
        assertEquals("1600", BackendServer.str(vehicle, "carwidth"));
    }
}
