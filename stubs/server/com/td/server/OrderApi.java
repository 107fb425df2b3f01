// Stands in for the app's backend.
package com.td.server;

final class OrderApi {
	static void register(Backend b) {
	}
}
