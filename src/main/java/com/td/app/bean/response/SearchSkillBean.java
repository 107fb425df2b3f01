package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * One skill hit of the search list ("SearchInfo").
 */
public class SearchSkillBean {
    @SerializedName("skillId")
    private String skillId;
    @SerializedName("skillTitle")
    private String skillTitle;

    public String getSkillId() {
        return skillId;
    }

    public String getSkillTitle() {
        return skillTitle;
    }
}
