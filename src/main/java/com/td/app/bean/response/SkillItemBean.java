/*
 * Describes one skill entry as it appears in SkillListInfo's SkillList, with every value, distance
 * and price unit included, kept as a String under the @SerializedName keys shown. Gson writes the
 * fields directly, so the accessors matter only for code that reads entries or builds them by
 * hand.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

public class SkillItemBean {

    @SerializedName("skillId")
    private String skillId;
    @SerializedName("skillTitle")
    private String skillTitle;
    @SerializedName("skillExplan")
    private String skillExplan;
    /**
     * distance arrives as display text rather than a number, so sorting or comparing entries by
     * distance needs parsing first.
     */
    @SerializedName("distance")
    private String distance;
    @SerializedName("priceUnit")
    private String priceUnit;
    @SerializedName("serviceType")
    private String serviceType;
    @SerializedName("headUrl")
    private String headUrl;
    @SerializedName("userCode")
    private String userCode;
    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillTitle(String skillTitle) {
        this.skillTitle = skillTitle;
    }

    /**
     * setSkillExplanc writes the same skillExplan field as setSkillExplan further down; either
     * name sets the value returned by getSkillExplan.
     */
    public void setSkillExplanc(String skillDesc) {
        this.skillExplan = skillDesc;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }
    
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setHeadUrl(String headUrl) { 
        this.headUrl = headUrl;
    }

    public String getSkillId() {
        return this.skillId;
    }

    public String getSkillTitle() {
        return this.skillTitle;
    }

    public String getSkillExplan() {
        return this.skillExplan;
    }

    public String getDistance() {
        return this.distance;
    }

    public String getPriceUnit() {
        return this.priceUnit;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public void setSkillExplan(String skillExplan) {
		this.skillExplan = skillExplan;
	}

}
