/*
 * Holds a sort-order index and an isSkill flag; there is no constructor, so callers set the fields
 * directly.
 */
package com.td.app.eventbus;

/**
 * 切换tab和排序事件
 */

public class TabOrderEvent {
    public int orderIndex;
    public boolean isSkill = false;
}
