package com.bradeno.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.bradeno.common.model.MessageHolder;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.permission.PermissionConstants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** A refused offer asks the home page for the reason; the reason picked goes to the server with the offer. */
@RunWith(RobolectricTestRunner.class)
public class RefuseReasonReportTest {

    @Before
    public void setUp() throws Exception {
        SeedDriver.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.PERMISSIONS);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void pickedReasonIsStoredWithTheOffer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePage.class);
        intent.putExtra("tag", "找货");
        HomePage home = Robolectric.buildActivity(HomePage.class, intent).setup().get();

        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("refusereason", "0");
        bundle.putString("goodssourcenumber", "GS0001");
        message.setData(bundle);
        EventBus.getDefault().post(new MessageHolder(message));
        shadowOf(Looper.getMainLooper()).idle();

        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.tv_reject_huoyuan));
        JsonObject row = null;
        for (int i = 0; i < 50 && row == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (JsonElement e : BackendServer.store("refusals")) {
                row = e.getAsJsonObject();
            }
        }
        assertEquals("GS0001", row.get("number").getAsString());
        assertEquals("加钱可以考虑", row.get("refusereason").getAsString());
        assertEquals(AppPreferences.getString("partyid", ""), row.get("partyid").getAsString());
        home.finish();
    }
}
