/*
 * Serializable holder that pairs a server type string with a list of skill images. Java
 * serialization of it succeeds only if the list and its SkillImgBean elements are themselves
 * serializable.
 */
package com.td.app.bean;

import com.td.app.bean.response.SkillImgBean;

import java.io.Serializable;
import java.util.List;

public class ImagePagerBean implements Serializable {
    private String serverType;
    private List<SkillImgBean> skillImgList;
    public List<SkillImgBean> getSkillImgList() {
        return skillImgList;
    }

    public void setSkillImgList(List<SkillImgBean> skillImgList) {
        this.skillImgList = skillImgList;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }
}
