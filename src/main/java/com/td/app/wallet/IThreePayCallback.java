package com.td.app.wallet;

/**
 * Outcome of a third-party payment, reported on the main thread.
 */
public interface IThreePayCallback {
	void rechargeSuccess();

	void rechargeFail();
}
