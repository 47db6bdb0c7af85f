/*
 * Holds the shared setup for the login-screen tests. A test calls start before building any
 * activity, which prepares the server, the permissions and the preferences. A test then calls
 * await to wait for an answer from the server while the main looper keeps running.
 */
package com.bradeno.android.activity.registerLogin;

import static org.robolectric.Shadows.shadowOf;

import com.bradeno.android.activity.MainLooper;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.rpc.ApiClient;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** For the tests of the login screens: the stand-in on a free port, nobody signed in, the app's permissions granted. */
final class LoginScreens {

    private LoginScreens() {
    }

    static void start() throws Exception {
        // BackendServer.start(0) returns the port it bound. ApiClient is pointed at that port so
        // every request in the test reaches this server.
        ApiClient.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        // The permissions are granted before any activity is built, so the screens find them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.PERMISSIONS);
        // Clearing preferences leaves no session or saved value from an earlier test.
        AppPreferences.clear();
    }

    /** Runs the main looper until the condition holds (answers come on other threads); false after 10 s. */
    static boolean await(Callable<Boolean> done) throws Exception {
        // The time limit is 10000 ms.
        return MainLooper.await(10000, 0, done);
    }
}
