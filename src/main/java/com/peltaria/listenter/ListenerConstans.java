package com.peltaria.listenter;

/**
 * Static hooks between views that do not hold each other.
 */
public class ListenerConstans {
    /** Set by the nearby tab; the tab indicator switches its pages through it. */
    public static ViewPagerListener mQunZuPager;
}
