/*
 * Wraps the WeChat SDK BaseResp from a payment, stored as given.
 */
package com.td.app.eventbus;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信支付回调
 */

public class WxPayEvent {
    public BaseResp baseResp;

    public WxPayEvent(BaseResp baseResp) {
        this.baseResp = baseResp;
    }
}
