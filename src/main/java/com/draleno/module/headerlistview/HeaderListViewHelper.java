/*
 * An empty final class with no members, so there is nothing on it to call.
 */
package com.draleno.module.headerlistview;

public final class HeaderListViewHelper {
}
