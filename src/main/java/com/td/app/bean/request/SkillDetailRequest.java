package com.td.app.bean.request;

public class SkillDetailRequest {
	/**
	 * lat : 24.493714 lng : 118.203478 address : 厦门 skillId : 12
	 * userCode :
	 */
	
	public String lat = "24.493714";
	public String lng = "118.203478";
	/**
	 * address starts as "00000", while lat and lng start as fixed coordinate strings.
	 */
	public String address = "00000";
	public String skillId;
	public String userCode ="";
	
	

}
