/*
 * Creates MqttService through Robolectric and registers its binder, so that a bind from the app
 * reaches that instance. It then restarts the push centre and polls for up to ten seconds until
 * the server holds a push binding for the stored partyid. Preferences and PushCenter must be set
 * up before the constructor runs.
 */
package com.draleno.module.mqtt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.basic.api.MqttService;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.pushcenter.PushCenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.BackendServer;

/**
 * The signed-in driver's push channel (partyid, operatorid and token stored), started as a login starts it, on
 * the broker at 127.0.0.1:1883; it is open once it has subscribed and bound itself on stubs/server. close()
 * ends its service, as with the app's process, so a later test's push binds anew.
 */
public final class DriverPush {

    /**
     * Kept so close() destroys the same service instance whose binder was registered.
     */
    private final ServiceController<MqttService> service;

    public DriverPush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric binds a service only to the binder it is given
        service = Robolectric.buildService(MqttService.class).create();
        // onBind(null) provides the binder that later bindService calls for MqttService receive.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.get().onBind(null));
        // Idling runs the work the service's creation posted before the push is started.
        shadowOf(Looper.getMainLooper()).idle();
        // the 60 s alarm: a channel whose service is gone binds again
        PushCenter.getInstance().unbindPush();
        // Unbinding first makes startPush bind again, now to the service registered above, instead
        // of keeping an earlier binding.
        PushCenter.getInstance().startPush();
        String partyid = AppPreferences.getString("partyid", "");
        // Up to 200 rounds of 50 ms, about ten seconds. The constructor returns even if no binding
        // appeared, so the caller's later waits are what fail.
        for (int i = 0; i < 200 && BackendServer.find("push_bindings", "partyid", partyid) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void close() {
        service.destroy();
    }
}
