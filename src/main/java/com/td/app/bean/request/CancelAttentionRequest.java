package com.td.app.bean.request;

public class CancelAttentionRequest {
	/**
	 * AttentionState : 2 UserAttentionId : 1 UserCode : td0001 AttentionUserCode : td0002
	 */

	public int AttentionState;
	/**
	 * UserAttentionId is an int here, so it reads 0 rather than null when unset.
	 */
	public int UserAttentionId;
	public String UserCode;
	public String AttentionUserCode;

}
