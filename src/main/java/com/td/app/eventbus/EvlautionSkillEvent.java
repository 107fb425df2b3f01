/*
 * Carries whether posting a comment succeeded, set through the constructor.
 */
package com.td.app.eventbus;

/**
 * 评论成功后的通知
 */

public class EvlautionSkillEvent {

    public boolean isSuccess = false;

    public EvlautionSkillEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
