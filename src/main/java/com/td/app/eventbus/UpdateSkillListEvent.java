/*
 * Flags that the skill list changed; isUpdate defaults to false.
 */
package com.td.app.eventbus;

/**
 * 技能列表更新事件
 */

public class UpdateSkillListEvent {

    public boolean isUpdate = false;
}
