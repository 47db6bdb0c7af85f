/*
 * One static flag, false at process start, that callers set and read.
 */
package com.bradeno.common.util;

/** A location was asked for and is still awaited. */
public class LocationFlags {
    public static boolean locationRequested = false;
}
