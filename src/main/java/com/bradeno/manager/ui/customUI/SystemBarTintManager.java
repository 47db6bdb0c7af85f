/*
 * Holds an activity's window and two flags. setTintColor paints the status bar, the navigation bar
 * or both, according to the flags set beforehand.
 */
package com.bradeno.manager.ui.customUI;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

/** Tints the status bar and the navigation bar of an activity's window. */
public class SystemBarTintManager {

    private final Window window;
    private boolean statusBarTintEnabled;
    private boolean navigationBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        window = activity.getWindow();
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarTintEnabled = enabled;
    }

    public void setTintColor(int color) {
        // The window bar-colour calls exist from Lollipop on, so on older systems nothing happens.
        // The flags are read only here, so they must be set before the colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusBarTintEnabled) {
                window.setStatusBarColor(color);
            }
            if (navigationBarTintEnabled) {
                window.setNavigationBarColor(color);
            }
        }
    }
}
