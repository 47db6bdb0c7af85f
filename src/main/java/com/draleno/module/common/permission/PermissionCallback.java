package com.draleno.module.common.permission;

/** The answer to a permission request. */
public interface PermissionCallback {

    /** Every permission asked for is granted. */
    void onGranted();

    /** At least one of them is refused. */
    default void onDenied() {
    }
}
