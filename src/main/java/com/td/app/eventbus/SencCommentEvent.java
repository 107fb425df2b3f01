package com.td.app.eventbus;

/**
 * 发送评论的触发
 */

public class SencCommentEvent {
    /**
     * No constructor sets this, so it stays false unless the sender assigns it.
     */
    public boolean isShow = false;
    /** The row whose reply was tapped. */
    public int position;
}
