/*
 * An ApplicationInitializer whose init returns at once and leaves the Application untouched.
 */
package com.draleno.module.launcher.impl;

import android.app.Application;
import com.draleno.module.launcher.api.ApplicationInitializer;

public class DefaultApplicationInitializer implements ApplicationInitializer {

    @Override
    public void init(Application context) {
    }
}
