/*
 * Reuses the LocationWaitAnimation countdown unchanged and adds a nested listener type that
 * extends the parent's, so the newer dialog can name its own interface.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.util.AttributeSet;

/** The location wait countdown of the newer dialog: LocationWaitAnimation under its own listener. */
public class LocationNewWaitAnimation extends LocationWaitAnimation {

    /**
     * It adds no methods, so an implementation can be passed straight to setCountdownStop.
     */
    public interface OnCountdownStopListener extends LocationWaitAnimation.OnCountdownStopListener {
    }

    public LocationNewWaitAnimation(Context context) {
        super(context);
    }

    public LocationNewWaitAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
