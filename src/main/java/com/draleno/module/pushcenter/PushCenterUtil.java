/*
 * A final class with no fields or methods.
 */
package com.draleno.module.pushcenter;

public final class PushCenterUtil {
}
