/*
 * Adds only a single-instance accessor to ViewEventAspect.
 */
package com.draleno.module.aspect;

import com.draleno.module.analytics.ViewEventAspect;

/**
 * The click aspect under the name some woven screens use: it is ViewEventAspect, so their clicks,
 * creates and resumes share its state and its event log.
 */
public class ClickAspect extends ViewEventAspect {

    /**
     * Created when the class loads, and aspectOf always returns this one object.
     */
    private static final ClickAspect INSTANCE = new ClickAspect();

    public static ClickAspect aspectOf() {
        return INSTANCE;
    }
}
