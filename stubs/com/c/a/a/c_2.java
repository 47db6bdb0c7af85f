/*
 * Stand-in for an unidentified runtime-permission dispatcher library that SelectCityHomeActivity(_)
 * is generated against (its names come obfuscated, as com.c.a.a; no served library matches them).
 * Only the members that SelectCityHomeActivity and SelectCityHomeActivity_ call.
 */
package com.c.a.a;

/** A permission request: its code, the permissions asked for, and those not granted yet. */
public class c_2 implements g {
    private final int requestCode;
    private final String[] permissions;
    private final String[] deniedPermissions;

    public c_2(int requestCode, String[] permissions, String[] deniedPermissions) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.deniedPermissions = deniedPermissions;
    }

    @Override
    public int b() {
        return requestCode;
    }

    @Override
    public String[] d() {
        return deniedPermissions;
    }
}
