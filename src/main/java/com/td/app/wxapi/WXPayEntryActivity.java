/*
 * Hands each incoming intent to the WeChat API, which calls onResp with the payment response. The
 * response is posted on the shared bus and the activity finishes. An intent the API does not
 * handle closes the activity at once.
 */
package com.td.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.td.app.eventbus.WxPayEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import zjz.baselibrary.BusProvider;

/**
 * WeChat opens this with the pay result; it posts the result as a WxPayEvent (PayActivity waits
 * for it) and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest intent.
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	/**
	 * Requests are ignored; only responses are acted on.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		BusProvider.getInstance().post(new WxPayEvent(resp));
		finish();
	}
}
