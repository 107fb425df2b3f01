/*
 * Pairs a serviceAddress string with an int skillId, which reads zero when unset.
 */
package com.td.app.bean.request;

public class CheckAddressPermitRequest {
	/**
	 * serviceAddress : bj skillId : 12
	 */

	public String serviceAddress;
	public int skillId;

}
