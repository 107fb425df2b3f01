/*
 * Carries a tab index and a sort-order index together, both set by the constructor.
 */
package com.td.app.eventbus;

/**
 * 附近切换tab和排序事件
 */

public class NearTabOrderEvent {
    public int tabIndex;
    public int orderIndex;

    public NearTabOrderEvent(int tabIndex, int orderIndex) {
        this.tabIndex = tabIndex;
        this.orderIndex = orderIndex;
    }

}
