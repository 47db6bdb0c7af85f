/*
 * Static front that forwards resource lookups, bitmap loading and application resolution to one
 * ResourceApiImpl created when the class loads.
 */
package com.draleno.module.launcher;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import com.draleno.module.launcher.api.ResourceApi;
import com.draleno.module.launcher.impl.ResourceApiImpl;

public class ResourceProxy {

    private static ResourceApi delegate;

    static {
        delegate = new ResourceApiImpl();
    }

    /**
     * Returns 0 when no resource with that type and name exists in the context's package.
     */
    public static int getIdentifier(Context context, String defType, String name) {
        return delegate.getIdentifier(context, defType, name);
    }

    public static int getIdentifier(Context context, String ignore, String defType, String name) {
        return delegate.getIdentifier(context, ignore, defType, name);
    }

    public static Bitmap loadBitmap(Context context, String defType, String name) {
        return delegate.loadBitmap(context, defType, name);
    }

    public static Application resolveApplication(Application app) {
        return delegate.resolveApplication(app);
    }

    public static void initialize(Context context) {

    }

    public static Bitmap loadBitmap(Context context, String ignore, String defType, String name) {
        return delegate.loadBitmap(context, ignore, defType, name);
    }
}
