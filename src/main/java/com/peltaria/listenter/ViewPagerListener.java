package com.peltaria.listenter;

/**
 * Switches the current page of a pager owned by someone else.
 */
public interface ViewPagerListener {
    void setCurrentItem(int page);
}
