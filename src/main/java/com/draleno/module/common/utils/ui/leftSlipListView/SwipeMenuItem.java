/*
 * Stores the values the list reads to build one swipe button; it draws nothing itself.
 */
package com.draleno.module.common.utils.ui.leftSlipListView;

import android.content.Context;

/**
 * One button of a swipe menu: background (a drawable or colour resource), width, title.
 */
public class SwipeMenuItem {

    private Context context;
    /**
     * Resource id for the button background; 0, the default, leaves the button without one.
     */
    private int background;
    /**
     * Button width in pixels, used as its layout width; 0 gives a button of no width.
     */
    private int width;
    private String title;
    /**
     * Applied as a colour value, not a resource id, so 0 means fully transparent text.
     */
    private int titleColor;
    /**
     * Read as a size in sp.
     */
    private int titleSize;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int resId) {
        this.background = resId;
    }

    public int getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }
}
