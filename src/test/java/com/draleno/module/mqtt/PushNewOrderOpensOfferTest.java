/*
 * Publishes a protobuf-wrapped new-order offer on a local MQTT broker to the driver's personal
 * topic. It checks that the app opens SupplyBombFrameActivity_, that the push centre registered
 * the device under the driver's ids on BackendServer, and that a second offer on the live
 * subscription is stored exactly once. Before DriverPush binds the channel, the test seeds the
 * token, partyid and operatorid, initialises PushCenter and registers PushEventHandler on the
 * EventBus. pack builds each payload.
 */
package com.draleno.module.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import basic.ProtbufClient;

import com.bradeno.android.activity.dispatch.SupplyBombFrameActivity_;
import com.bradeno.android.core.ChApplication;
import com.bradeno.common.push2.PushEventHandler;
import com.bradeno.common.pushcenter.PushBusinessImpl;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.pushcenter.config.bean.PushAppconfig;
import com.draleno.module.pushcenter.manager.PushCenterManager;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.fusesource.mqtt.client.BlockingConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * A new-order offer published on the broker (mosquitto on 127.0.0.1:1883) for the logged-in
 * driver goes through the push centre (initData, which keeps the device, and bind on stubs/server),
 * PushClient, MqttPush, PushBusinessImpl and PushEventHandler, and opens the offer screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChApplication.class)
public class PushNewOrderOpensOfferTest {

    /**
     * Opened in the test and closed in tearDown, so the service ends even when an assertion fails.
     */
    private DriverPush push;

    @After
    public void tearDown() {
        push.close();
        BackendServer.stop();
    }

    @Test
    public void offerOpensSupplyBombFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server starts on a free port, and the client is pointed at it before any push setup
        // calls it.
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        AppPreferences.putString("app_stoken", "token-1");
        AppPreferences.putString("partyid", "10001");
        AppPreferences.putString("operatorid", "20001");
        if (PushCenter.getInstance().getContext() == null) {
            PushCenter.getInstance().init(app, new PushAppconfig("ehuodiDriver"), new PushBusinessImpl());
        }
        // The default bus outlives a single test, so the handler is registered only if it is not
        // on it already.
        if (!EventBus.getDefault().isRegistered(PushEventHandler.getInstance(app))) {
            EventBus.getDefault().register(PushEventHandler.getInstance(app));
        }
        // a login starts the push twice (LoginPresenter), the second time once the first has connected
        push = new DriverPush();
        // This second start follows DriverPush's wait for the binding, matching the order the
        // comment above gives for a login.
        PushCenter.getInstance().startPush();

        // The same payload is reused for every retry in the loop below.
        byte[] pack = pack("GS-1");
        MQTT mqtt = new MQTT();
        mqtt.setHost("127.0.0.1", 1883);
        BlockingConnection publisher = mqtt.blockingConnection();
        publisher.connect();
        Intent started = null;
        // Up to 200 rounds of 50 ms. On rounds 10, 30, 50 and so on the offer is published again,
        // so a subscription that missed an earlier copy still gets one.
        for (int i = 0; i < 200 && started == null; i++) {
            if (i % 20 == 10) {
                // the driver's personal single-push topic: "10001" + operator id + "11" + "-s"
                publisher.publish("10001" + "20001" + "11-s", pack, QoS.AT_LEAST_ONCE, false);
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Asking the application, not an activity, captures an activity started from the push
            // handler's context.
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(SupplyBombFrameActivity_.class.getName(), started.getComponent().getClassName());
        // the channel bound after the init, which registered this device under the driver's ids
        JsonObject device = BackendServer.find("push_devices", "uuid", DeviceUtil.getUuid(app));
        // The device must be stored with did set to the operator id, alias set to the party id,
        // and channel type MQTT.
        assertEquals("20001", device.get("did").getAsString());
        assertEquals("10001", device.get("alias").getAsString());
        assertEquals("MQTT", device.get("channelType").getAsString());

        // one more publish on the live subscription is stored and listed once
        publisher.publish("10001" + "20001" + "11-s", pack("GS-2"), QoS.AT_LEAST_ONCE, false);
        publisher.disconnect();
        int stored = 0;
        // After a match the loop keeps polling until round 60, about three seconds, so a late
        // duplicate would raise the count above one. Without a match it gives up after 100 rounds.
        for (int i = 0; i < 100 && (stored == 0 || i < 60); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // The count is rebuilt from scratch each round, so it reflects the store as of the
            // last poll.
            stored = 0;
            for (RecordInfo r : PushCenterManager.getInstance().getMessageStore().queryMessages("10001", 1, 20, true)) {
                stored += "GS-2".equals(r.getTradeNumber()) ? 1 : 0;
            }
        }
        assertEquals(1, stored);
    }

    /**
     * Builds the offer JSON with messagetype goodsSourcePushGrabMessage, the given number, the
     * current time and a countdown of 30. It wraps that JSON as the body of a ClientMsg with mtype
     * 1 and id "m-" plus the number, puts the ClientMsg in a Msgs list, and returns the bytes of a
     * MsgsPack whose body is that list's bytes.
     */
    private static byte[] pack(String number) {
        String json = "{\"messagetype\":\"goodsSourcePushGrabMessage\",\"notifytitle\":\"offer\",\"notifycontent\":\"offer\","
                + "\"number\":\"" + number + "\",\"datetime\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())
                + "\",\"data\":{\"countdown\":30}}";
        ProtbufClient.Msgs msgs = ProtbufClient.Msgs.newBuilder().addMsgList(ProtbufClient.ClientMsg.newBuilder()
                .setMtype(1).setMsgid("m-" + number).setBody(ByteString.copyFromUtf8(json)).build()).build();
        return ProtbufClient.MsgsPack.newBuilder().setBody(msgs.toByteString()).build().toByteArray();
    }
}
