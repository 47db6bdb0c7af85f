/*
 * Holds one process-wide flag, starting true, that any code may read or change.
 */
package com.bradeno.common.util;

/** A verification code may be asked for (no countdown runs). */
public class CodeSendState {
    public static boolean canSend = true;
}
