/*
 * Paging ints pageNo and pageRows with an int SkillId, all zero until set.
 */
package com.td.app.bean.request;

public class SkillEvalutionListRequest {
	/**
	 * pageNo : 1
	 * pageRows : 20
	 * SkillId : 17
	 */

	public int pageNo;
	public int pageRows;
	public int SkillId;

}
