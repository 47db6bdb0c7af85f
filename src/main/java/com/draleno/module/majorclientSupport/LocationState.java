/*
 * Holds one static flag shared process-wide, which callers set and clear themselves.
 */
package com.draleno.module.majorclientSupport;

/** A location was asked for and is still awaited. */
public class LocationState {
    public static boolean locationRequested = false;
}
