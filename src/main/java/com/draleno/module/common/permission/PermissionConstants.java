/*
 * Names the permission groups that screens pass to PermissionManager. PERMISSIONS is also what
 * requestAgain asks for when the screen has no earlier request.
 */
package com.draleno.module.common.permission;

import android.Manifest;

/** The groups of runtime permissions the screens ask for. */
public class PermissionConstants {

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] PHOTO = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The same array object as PHOTO, not a copy, so writing into one changes the other.
     */
    public static final String[] PHOTO_PERMISSIONS = PHOTO;

    /** What the app needs before it starts: location, the phone state and storage. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Also the same array object as PERMISSIONS.
     */
    public static final String[] START_PERMISSIONS = PERMISSIONS;
}
