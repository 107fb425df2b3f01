/*
 * Wraps one TopicRevertItem for a post reply, stored as the constructor received it.
 */
package com.td.app.eventbus;

import com.td.app.bean.request.TopicRevertItem;

/**
 * 帖子回复事件
 */

public class TopicReplyEvent {
    public TopicRevertItem revertItem;

    public TopicReplyEvent(TopicRevertItem revertItem) {

        this.revertItem = revertItem;
    }
}
