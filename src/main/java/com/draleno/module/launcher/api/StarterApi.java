/*
 * Contract behind ActivityStarter's static methods: initialize with a Context, build an Intent
 * from a key and a class name, then start it plainly, for a result, or directly.
 */
package com.draleno.module.launcher.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface StarterApi {


    void initialize(Context context);

    Intent createIntent(String key, String activityClassName);

    void startActivity(Context context, Intent intent);

    void startActivityForResult(Activity activity, Intent intent, int requestCode);

    void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options);

    void startActivityDirectly(Context context, Intent intent);
}
