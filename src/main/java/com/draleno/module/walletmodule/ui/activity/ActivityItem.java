/*
 * Holds one serializable list entry: a display title, an integer index and the Class it points to,
 * all replaceable through setters after construction.
 */
package com.draleno.module.walletmodule.ui.activity;

import java.io.Serializable;

/**
 * @description: 活动、规定的子项
 */
public class ActivityItem implements Serializable{

    private static final long serialVersionUID = 1L;

    private int index;
    private String title;
    /**
     * Kept as a raw Class, so any type can be stored and nothing checks it against a particular
     * base type.
     */
    private Class targetClass;

    public ActivityItem(Class targetClass, int index, String title) {
        this.targetClass = targetClass;
        this.index = index;
        this.title = title;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }
}
