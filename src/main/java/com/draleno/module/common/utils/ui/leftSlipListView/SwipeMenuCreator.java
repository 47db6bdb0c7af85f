/*
 * Called on every row bind with an empty menu whose view type is already set.
 */
package com.draleno.module.common.utils.ui.leftSlipListView;

/**
 * Fills the swipe menu of a row of a given view type.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
