/*
 * Carries isShowColor, set by the constructor, for showing the search box.
 */
package com.td.app.eventbus;

/**
 * 显示搜索框事件
 */

public class ShowSearchEvent {

    public ShowSearchEvent(boolean isShowColor) {
        this.isShowColor = isShowColor;
    }

    public boolean isShowColor = false;
}
