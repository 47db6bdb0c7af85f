/*
 * Null becomes the empty string, and other text loses its surrounding whitespace.
 */
package com.draleno.module.common;

/** A server message fit to show: never null. */
public class ErrorMessageUtil {

    public static String format(String message) {
        return message == null ? "" : message.trim();
    }
}
