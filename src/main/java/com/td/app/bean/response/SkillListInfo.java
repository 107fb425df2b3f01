/*
 * Binds a skill list page: the "SkillCount" key to a String count and the "SkillList" array to
 * SkillItemBean objects. Unlike the sibling response types it does not extend BaseModel, and a
 * missing array leaves getSkillList returning null rather than an empty list.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SkillListInfo {

	@SerializedName("SkillCount")
    private String SkillCount;
    @SerializedName("SkillList")
    private List<SkillItemBean> SkillList;

    public void setSkillCount(String SkillCount) {
        this.SkillCount = SkillCount;
    }

    public void setSkillList(List<SkillItemBean> SkillList) {
        this.SkillList = SkillList;
    }

    public String getSkillCount() {
        return SkillCount;
    }

    public List<SkillItemBean> getSkillList() {
        return SkillList;
    }

    public static class SkillListEntity {
    }
}
