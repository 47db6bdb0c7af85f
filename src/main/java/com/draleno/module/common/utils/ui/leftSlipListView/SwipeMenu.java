/*
 * Holds one row's swipe buttons: the list creates it and sets the row's view type, the creator
 * adds items, and the list then turns each item into a button in add order.
 */
package com.draleno.module.common.utils.ui.leftSlipListView;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind a list row, shown when the row is swiped left.
 */
public class SwipeMenu {

    private Context context;
    private int viewType;
    /**
     * Returned as is by getMenuItems; an item's place in this list is the index reported when its
     * button is tapped.
     */
    private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
