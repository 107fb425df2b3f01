/*
 * Holds one skill's full detail as parsed from JSON: title, owner, service terms, price, counts,
 * images, a list of other skills, messages and evaluations. Gson fills the annotated fields from
 * the named keys and the rest from their field names. Every value is a string except the collect
 * and buyCount ints and the nested lists. The class is Serializable, so an instance can be passed
 * whole through Java serialization.
 */
package com.td.app.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes its lists, so it succeeds only if every non-null
 * element is itself serializable. OtherSkillListEntity is, and the other element types must be
 * too.
 */
public class SkillDetailInfo implements Serializable {

    @SerializedName("skillId")
    private String skillId;
    @SerializedName("skillTitle")
    private String skillTitle;
    @SerializedName("userName")
    private String userName;
    /**
     * The key "userCode" fills the userId field, so getUserId and setUserId carry the user code.
     */
    @SerializedName("userCode")
    private String userId;
    @SerializedName("distance")
    private String distance;
    @SerializedName("isAuthenticate")
    private String isAuthenticate;
    @SerializedName("description")
    private String description;
    @SerializedName("serviceRange")
    private String serviceRange;
    @SerializedName("serviceTime")
    private String serviceTime;
    @SerializedName("serviceType")
    private String serviceType;
    /**
     * servicePrice, like messageCount, is a string, so any sum or comparison needs parsing first.
     */
    @SerializedName("servicePrice")
    private String servicePrice;
    @SerializedName("messageCount")
    private String messageCount;
    /**
     * Values under the key "collectCount" land in evaluateCount and come back from
     * getEvaluateCount; no field reads a key named "evaluateCount".
     */
    @SerializedName("collectCount")
    private String evaluateCount;//累计评论
    @SerializedName("otherSkillList")
    private List<OtherSkillListEntity> otherSkillList;
    @SerializedName("skillImgList")
    private List<SkillImgBean> skillImgList;
    @SerializedName("explain")
    private String explain;
    @SerializedName("headUrl")
    private String headUrl;
    /**
     * The key is spelled "addrsss" exactly, as is the field; a response using another spelling
     * leaves it null.
     */
    @SerializedName("addrsss")
    private String addrsss;
    @SerializedName("sex")
    private String sex;
    /**
     * Has no annotation, so it is matched by the name "collect"; as an int it is 0 when the key is
     * absent.
     */
    private int collect;//是否收藏
    @SerializedName("messageList")
    private List<MessageItemBean> messageList;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * endTime and startTime have no annotations and are matched by their field names. Both are
     * strings, and no format is checked here.
     */
    private String endTime;
    private String startTime;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getAddrsss() {
        return addrsss;
    }

    public void setAddrsss(String addrsss) {
        this.addrsss = addrsss;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public List<MessageItemBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageItemBean> messageList) {
        this.messageList = messageList;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillTitle(String skillTitle) {
        this.skillTitle = skillTitle;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIsAuthenticate(String isAuthenticate) {
        this.isAuthenticate = isAuthenticate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setServiceRange(String serviceRange) {
        this.serviceRange = serviceRange;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public void setOtherSkillList(List<OtherSkillListEntity> otherSkillList) {
        this.otherSkillList = otherSkillList;
    }

    public void setSkillImgList(List<SkillImgBean> skillImgList) {
        this.skillImgList = skillImgList;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getSkillTitle() {
        return skillTitle;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getDistance() {
        return distance;
    }

    public String getIsAuthenticate() {
        return isAuthenticate;
    }

    public String getDescription() {
        return description;
    }

    public String getServiceRange() {
        return serviceRange;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public List<OtherSkillListEntity> getOtherSkillList() {
        return otherSkillList;
    }

    public List<SkillImgBean> getSkillImgList() {
        return skillImgList;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    /**
     * Also unannotated. An absent "buyCount" key leaves 0, which cannot be told apart from a real
     * count of zero.
     */
    private int buyCount;

    public String getServiceUnit() {
        return serviceUnit;
    }

    public void setServiceUnit(String serviceUnit) {
        this.serviceUnit = serviceUnit;
    }

    /**
     * Matched by the name "serviceUnit" and stored as the string received.
     */
    private String serviceUnit;
    /**
     * With no "evaluationList" key the getter returns null, not an empty list, so callers must
     * check before iterating.
     */
    @SerializedName("evaluationList")
    private List<EvalutaionInfoBean> evaluationList;

    public List<EvalutaionInfoBean> getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(List<EvalutaionInfoBean> evaluationList) {
        this.evaluationList = evaluationList;
    }

}
