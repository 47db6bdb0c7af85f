package com.draleno.module.common.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A permission request asks Android for what is missing and reports the answer. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {

    private Activity activity;
    private final StringBuilder answers = new StringBuilder();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted() {
            answers.append("granted;");
        }

        @Override
        public void onDenied() {
            answers.append("denied;");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void alreadyGrantedPermissionsAreReportedWithoutAsking() {
        shadowOf(activity).grantPermissions(PermissionConstants.LOCATION);

        PermissionManager.with(activity).permission(PermissionConstants.LOCATION).callback(callback).request();

        assertEquals("granted;", answers.toString());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void aRefusalIsReportedAsDenied() {
        shadowOf(activity).denyPermissions(Manifest.permission.CAMERA);

        PermissionManager.with(activity).permissions(Manifest.permission.CAMERA).callback(callback).request();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        assertEquals("", answers.toString());

        PermissionManager.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("denied;", answers.toString());
    }

    @Test
    public void aGrantOnTheDialogIsReportedAsGranted() {
        shadowOf(activity).denyPermissions(Manifest.permission.READ_CONTACTS);

        PermissionManager.with(activity).permission(Manifest.permission.READ_CONTACTS).callback(callback).request();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        PermissionManager.handleResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("granted;", answers.toString());
    }
}
