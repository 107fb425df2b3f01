// Stand-in for the SwipeMenuListView library's SwipeMenuCreator: builds each row's menu.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
