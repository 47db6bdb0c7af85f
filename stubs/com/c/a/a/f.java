/*
 * Stand-in for an unidentified runtime-permission dispatcher library that SelectCityHomeActivity(_)
 * is generated against (its names come obfuscated, as com.c.a.a; no served library matches them).
 * Only the members that SelectCityHomeActivity and SelectCityHomeActivity_ call.
 */
package com.c.a.a;

/** The permission-request executor the generated activity implements. */
public interface f {
    /** Sends the request to the system. */
    void a(g request);

    /** Gives up on the request. */
    void cancel(g request);
}
