// Stands in for the app's backend.
package com.td.server;

final class WalletApi {
	static void register(Backend b) {
	}
}
