/*
 * Checks one event against the policy's exclude items in order and stops at the first match. The
 * matches helper treats an empty field of a rule as a wildcard.
 */
package com.midario.filter;

import android.text.TextUtils;

import com.midario.LogEvent;
import com.midario.model.PolicyConfig;

/**
 * Drops the events that the log policy excludes: an event is filtered when every field that an
 * exclude item of the policy sets equals the event's field.
 */
public class EventFilter {

    /** The log policy in force; LogManager sets it whenever it loads one. */
    public static volatile PolicyConfig policy;

    public static boolean isFiltered(LogEvent event) {
        if (event == null) {
            // A null event counts as filtered, so callers drop it.
            return true;
        }
        if (policy == null || policy.getExclude() == null) {
            // With no policy loaded, or one without exclude items, nothing is filtered.
            return false;
        }
        for (PolicyConfig.ExcludeItem item : policy.getExclude()) {
            // E.g. an item that sets only page to Home and event to click filters every click on
            // Home, whatever its other fields; an item with all fields empty filters every event.
            if (item != null && matches(item.getViewId(), event.viewId)
                    && matches(item.getViewClass(), event.viewClass)
                    && matches(item.getPageFrom(), event.pageFrom)
                    && matches(item.getPage(), event.page)
                    && matches(item.getClassName(), event.className)
                    && matches(item.getMethodName(), event.methodName)
                    && matches(item.getEvent(), event.event)
                    && matches(item.getViewPath(), event.viewPath)
                    && matches(item.getCaseId(), event.caseId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean filter(LogEvent event) {
        return isFiltered(event);
    }

    private static boolean matches(String rule, String value) {
        // A rule field that is set never matches a null field of the event.
        return TextUtils.isEmpty(rule) || rule.equals(value);
    }
}
