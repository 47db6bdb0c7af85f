/*
 * Holds one process-wide counter, starting at 0, that any code may read or change.
 */
package com.bradeno.common.util;

/** Orders without the driver's rating yet. */
public class BadgeState {
    public static int noEvaluationCount = 0;
}
