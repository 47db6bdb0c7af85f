/*
 * Looks resources up by type and name in the calling context's own package and decodes bitmaps
 * from the ids it finds. resolveApplication hands back the Application it receives.
 */
package com.draleno.module.launcher.impl;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.draleno.module.launcher.api.ResourceApi;

public class ResourceApiImpl implements ResourceApi {


    @Override
    public int getIdentifier(Context context, String defType, String name) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    @Override
    public int getIdentifier(Context context, String ignore, String defType, String name) {
        // Resolves exactly as the three-argument form does; the ignore argument takes no part in
        // the lookup.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    @Override
    public Application resolveApplication(Application app) {
        return app;
    }

    @Override
    public Bitmap loadBitmap(Context context, String defType, String name) {
        // The id comes from getIdentifier above, which yields 0 for a name that is not found.
        return BitmapFactory.decodeResource(context.getResources(), getIdentifier(context, defType, name));
    }

    @Override
    public Bitmap loadBitmap(Context context, String ignore, String defType, String name) {
        return BitmapFactory.decodeResource(context.getResources(), getIdentifier(context, defType, name));
    }
}
