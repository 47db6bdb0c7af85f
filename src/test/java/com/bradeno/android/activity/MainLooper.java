/*
 * Runs the main looper from a test until a condition holds, or reports failure when real time runs
 * out.
 */
package com.bradeno.android.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Waits for what a screen does on the main looper while answers come on other threads. */
public final class MainLooper {

    private MainLooper() {
    }

    /**
     * Runs the main looper until the condition holds; false after timeout ms. Each turn moves the
     * looper's clock on by step ms (0: it runs only what is due).
     */
    public static boolean await(long timeout, long step, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + timeout;
        while (System.currentTimeMillis() < end) {
            if (step > 0) {
                // With step 100 and timeout 10000, each turn moves the looper clock on 100 ms but
                // uses only about 20 ms of real time plus the work. Delayed tasks therefore come
                // due faster than the real timeout passes.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (done.call()) {
                return true;
            }
            // The real sleep gives other threads time to post their answers before the next turn.
            Thread.sleep(20);
        }
        return false;
    }
}
