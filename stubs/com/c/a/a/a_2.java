/*
 * Stand-in for an unidentified runtime-permission dispatcher library that SelectCityHomeActivity(_)
 * is generated against (its names come obfuscated, as com.c.a.a; no served library matches them).
 * Only the members that SelectCityHomeActivity and SelectCityHomeActivity_ call.
 */
package com.c.a.a;

/** A denial: its code, the permissions asked for, those denied and those denied for good. */
public class a_2 implements d_2 {
    private final int requestCode;
    private final String[] permissions;
    private final String[] deniedPermissions;
    private final String[] neverAskAgainPermissions;

    public a_2(int requestCode, String[] permissions, String[] deniedPermissions, String[] neverAskAgainPermissions) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.deniedPermissions = deniedPermissions;
        this.neverAskAgainPermissions = neverAskAgainPermissions;
    }
}
