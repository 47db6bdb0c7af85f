/*
 * Holds the literal int value that the app_name constants in ResourceIds and ApiResourceIds copy.
 */
package com.draleno.module.launcher.impl;

public final class ImplResourceIds {

    public static final class ImplStringIds {
        public static final int app_name = 0x7f090035;
    }
}
