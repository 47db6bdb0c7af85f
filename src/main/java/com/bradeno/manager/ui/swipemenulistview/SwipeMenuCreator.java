package com.bradeno.manager.ui.swipemenulistview;

public interface SwipeMenuCreator {

	/**
	 * Called with a menu to populate; implementations add their items to it.
	 */
	void create(SwipeMenu menu);
}
