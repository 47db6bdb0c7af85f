/*
 * Lookup of resources by type and name, bitmap loading from those names, and a hook that takes an
 * Application and returns one. ResourceProxy forwards every static call to an implementation of
 * this interface.
 */
package com.draleno.module.launcher.api;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

public interface ResourceApi {

    int getIdentifier(Context context, String defType, String name);

    int getIdentifier(Context context, String ignore, String defType, String name);

    Bitmap loadBitmap(Context context, String defType, String name);

    Bitmap loadBitmap(Context context, String ignore, String defType, String name);

    Application resolveApplication(Application app);
}
