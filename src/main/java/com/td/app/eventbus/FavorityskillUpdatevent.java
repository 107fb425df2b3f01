/*
 * Flags a change to favorited skills; isUpdate defaults to false.
 */
package com.td.app.eventbus;

/**
 * 修改我的技能收藏事件
 */

public class FavorityskillUpdatevent {
    public boolean isUpdate = false;
}
