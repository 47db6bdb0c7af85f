/*
 * Declares a single init callback that receives an Application instance.
 */
package com.draleno.module.launcher.api;

import android.app.Application;

public interface ApplicationInitializer {

    void init(Application context);

}
