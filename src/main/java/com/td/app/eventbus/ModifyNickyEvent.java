/*
 * Carries whether the nickname change succeeded, passed into the constructor.
 */
package com.td.app.eventbus;

/**
 * 修改昵称成功
 */

public class ModifyNickyEvent {

    public ModifyNickyEvent(boolean isModify) {
        this.isModify = isModify;
    }

    public boolean isModify = false;
}
