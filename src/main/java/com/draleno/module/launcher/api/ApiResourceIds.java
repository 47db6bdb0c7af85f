/*
 * Re-exports the app_name int from ImplResourceIds.ImplStringIds under the api package's nested
 * class.
 */
package com.draleno.module.launcher.api;

public final class ApiResourceIds {

    public static final class ApiStringIds {
        public static final int app_name = com.draleno.module.launcher.impl.ImplResourceIds.ImplStringIds.app_name;
    }
}
