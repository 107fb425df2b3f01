/*
 * Holds a message list together with an order state, a message count, a user name, and a skill's
 * id, image, price and title. No field has a key annotation, so Gson matches each one by its exact
 * field name. Each MessageListBean entry records who left a message, when, its text, an id and two
 * image links.
 */
package com.td.app.bean.response;

import java.util.List;

public class LeaveMsgRespone {
    private String orderState;
    /**
     * Stored separately from messageList, so nothing keeps it equal to that list's size; it is 0
     * when absent.
     */
    private int messageCount;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String userName;
    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getSkilllImg() {
        return skilllImg;
    }

    public void setSkilllImg(String skilllImg) {
        this.skilllImg = skilllImg;
    }

    /**
     * Bound from a key spelled exactly "skilllImg"; renaming the field without adding an
     * annotation would stop it binding.
     */
    private String skilllImg;
    private int skillId;
    /**
     * The price stays a String while skillId is an int, so arithmetic on it needs parsing and a
     * null check.
     */
    private String skillPrice;
    private String skillTitle;
    private List<MessageListBean> messageList;

    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public String getSkillPrice() {
        return skillPrice;
    }

    public void setSkillPrice(String skillPrice) {
        this.skillPrice = skillPrice;
    }

    public String getSkillTitle() {
        return skillTitle;
    }

    public void setSkillTitle(String skillTitle) {
        this.skillTitle = skillTitle;
    }

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageListBean> messageList) {
        this.messageList = messageList;
    }

    /**
     * It is static, so Gson can create entries without an enclosing LeaveMsgRespone instance.
     */
    public static class MessageListBean {
        private String leaveUserCode;
        private String leaveTime;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        private String imgUrl;
        public String getLeaveTime() {
            return leaveTime;
        }

        public void setLeaveTime(String leaveTime) {
            this.leaveTime = leaveTime;
        }

        public String getLeaveUserCode() {
            return leaveUserCode;
        }

        public void setLeaveUserCode(String leaveUserCode) {
            this.leaveUserCode = leaveUserCode;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        private String headUrl;
        private String leaveContent;
        private String leaveUser;
        /**
         * Defaults to 0 when the JSON lacks it, so a 0 does not prove a real message id.
         */
        private int msgId;

        public String getLeaveContent() {
            return leaveContent;
        }

        public void setLeaveContent(String leaveContent) {
            this.leaveContent = leaveContent;
        }

        public String getLeaveUser() {
            return leaveUser;
        }

        public void setLeaveUser(String leaveUser) {
            this.leaveUser = leaveUser;
        }

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
            this.msgId = msgId;
        }
    }
}
