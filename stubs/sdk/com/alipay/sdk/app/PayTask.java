// Stand-in for the Alipay SDK's PayTask. Billing stand-in: every payment answers a failed status (4000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** Set only by code under src/test: payments then answer paid (9000). */
	public static boolean paid;

	public PayTask(Activity activity) {
	}

	/** Pays the server-signed order; call it off the main thread. Answers "resultStatus={..};memo={..};result={..}". */
	public String pay(String orderInfo, boolean showPayLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}
}
