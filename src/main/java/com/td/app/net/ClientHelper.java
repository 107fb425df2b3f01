/*
 * Returns false if the URL contains any path in NetUrl.notHeaderURLList, otherwise true.
 */
package com.td.app.net;

public class ClientHelper {

	/**是否必须加入头部
	 */
	public static boolean isMustAddHeaderUrl(String url){
		for (String storeurl : NetUrl.notHeaderURLList) {
			if (url.contains(storeurl)) {
				return false;
			}
		}
		return true;
	}




}
