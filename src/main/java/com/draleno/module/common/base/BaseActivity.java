/*
 * Lets callers check that the screen is neither destroyed nor finishing before they touch views or
 * show dialogs.
 */
package com.draleno.module.common.base;

/**
 * The base of the app's screens: com.bradeno.android.core.BaseActivity under the name the newer
 * screens use.
 */
public class BaseActivity extends com.bradeno.android.core.BaseActivity {

    public boolean isActivityAlive() {
        return !isDestoryed && !isFinishing();
    }
}
