/*
 * A single static flag, initially false, that callers set and clear.
 */
package com.bradeno.common.util;

/** The logged-in user's data was cleared (logout). */
public class SessionFlags {
    public static boolean userDataCleared = false;
}
