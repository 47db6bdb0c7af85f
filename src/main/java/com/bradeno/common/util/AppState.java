/*
 * Holds one process-wide flag, starting false, that any code may set or clear.
 */
package com.bradeno.common.util;

/** A location was asked for and is still awaited. */
public class AppState {
    public static boolean locationRequested = false;
}
