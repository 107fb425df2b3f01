/*
 * Small record for a skill entry, with id, title, price and image URL, all as strings mapped one
 * to one from same-named JSON keys.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, which lets the list of these inside SkillDetailInfo go through Java serialization;
 * its String fields need nothing more.
 */
public class OtherSkillListEntity implements Serializable{

	@SerializedName("skillId")
	private String skillId;
	@SerializedName("skillTitle")
	private String skillTitle;
	@SerializedName("skillPrice")
	private String skillPrice;
	@SerializedName("skillUrl")
	private String skillUrl;

	public void setSkillId(String skillId) {
		this.skillId = skillId;
	}

	public void setSkillTitle(String skillTitle) {
		this.skillTitle = skillTitle;
	}

	public void setSkillPrice(String skillPrice) {
		this.skillPrice = skillPrice;
	}

	public void setSkillUrl(String skillUrl) {
		this.skillUrl = skillUrl;
	}

	public String getSkillId() {
		return skillId;
	}

	public String getSkillTitle() {
		return skillTitle;
	}

	public String getSkillPrice() {
		return skillPrice;
	}

	public String getSkillUrl() {
		return skillUrl;
	}
}
