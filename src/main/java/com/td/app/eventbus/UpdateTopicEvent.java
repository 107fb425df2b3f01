/*
 * Carries isUpdate, set by the constructor, for refreshing the topic list.
 */
package com.td.app.eventbus;

/**
 * 更新我的班圈列表事件
 */

public class UpdateTopicEvent {
    public UpdateTopicEvent(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isUpdate = false;
}
