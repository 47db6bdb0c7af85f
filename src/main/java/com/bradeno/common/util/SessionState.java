/*
 * Holds one static flag that stays false until a caller sets it.
 */
package com.bradeno.common.util;

/** The SMS observer is registered. */
public class SessionState {
    public static boolean smsObserverActive = false;
}
