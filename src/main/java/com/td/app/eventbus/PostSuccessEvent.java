/*
 * Carries isTopic from the constructor; postion stays 0 unless it is set afterwards.
 */
package com.td.app.eventbus;

/**
 * 技能帖子与技能提问的成功提交事件
 */

public class PostSuccessEvent {
    public PostSuccessEvent(boolean isTopic) {
        this.isTopic = isTopic;
    }

    public boolean isTopic = false;
    public int postion;
}
