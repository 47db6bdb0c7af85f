/*
 * Re-exports the app_name int from ImplResourceIds.ImplStringIds under this package's own nested
 * class.
 */
package com.draleno.module.launcher;

public final class ResourceIds {

    public static final class ResourceStringIds {
        public static final int app_name = com.draleno.module.launcher.impl.ImplResourceIds.ImplStringIds.app_name;
    }
}
