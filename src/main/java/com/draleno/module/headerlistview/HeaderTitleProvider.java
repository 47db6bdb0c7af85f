/*
 * Declares one method through which an implementer supplies a header title as a string.
 */
package com.draleno.module.headerlistview;

public interface HeaderTitleProvider {
    public String getHeaderTitle();
}
