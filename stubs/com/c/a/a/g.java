/*
 * Stand-in for an unidentified runtime-permission dispatcher library that SelectCityHomeActivity(_)
 * is generated against (its names come obfuscated, as com.c.a.a; no served library matches them).
 * Only the members that SelectCityHomeActivity and SelectCityHomeActivity_ call.
 */
package com.c.a.a;

/** A pending permission request. */
public interface g {
    /** The request code. */
    int b();

    /** The permissions asked for. */
    String[] d();
}
