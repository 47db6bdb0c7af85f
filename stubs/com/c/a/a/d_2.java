/*
 * Stand-in for an unidentified runtime-permission dispatcher library that SelectCityHomeActivity(_)
 * is generated against (its names come obfuscated, as com.c.a.a; no served library matches them).
 * Only the members that SelectCityHomeActivity and SelectCityHomeActivity_ call.
 */
package com.c.a.a;

/** What an on-denied method is handed. */
public interface d_2 {
}
