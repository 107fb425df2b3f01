package com.td.app.wallet;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.td.app.bean.AliPaymentBean;

/**
 * Hands a server-signed order to the Alipay SDK off the main thread and reports the outcome on the
 * main thread: resultStatus 9000 is paid, anything else (failed, cancelled, pending) is not.
 */
public class AlipayImpl {
	private static final String STATUS = "resultStatus={";

	private final Activity mActivity;
	private final IThreePayCallback mCallback;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public AlipayImpl(Activity activity, IThreePayCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	public void recharge(final AliPaymentBean bean) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = bean == null || bean.getOrderInfo() == null ? null
						: new PayTask(mActivity).pay(bean.getOrderInfo(), true);
				final boolean paid = "9000".equals(status(result));
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (paid) {
							mCallback.rechargeSuccess();
						} else {
							mCallback.rechargeFail();
						}
					}
				});
			}
		}).start();
	}

	private static String status(String result) {
		int start = result == null ? -1 : result.indexOf(STATUS);
		if (start < 0) {
			return null;
		}
		start += STATUS.length();
		int end = result.indexOf('}', start);
		return end < 0 ? null : result.substring(start, end);
	}
}
