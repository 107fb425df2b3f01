/*
 * Wraps the MessageItemBean being replied to, stored by reference exactly as the constructor
 * received it.
 */
package com.td.app.eventbus;

import com.td.app.bean.response.MessageItemBean;

/**
 * 技能帖子回复事件
 */

public class ReplyMessageEvent {

    public MessageItemBean mssageItem;

    public ReplyMessageEvent(MessageItemBean mssageItem) {
        this.mssageItem = mssageItem;
    }
}
