package com.td.app.bean;

public class PushMessageInfo {
    /**
     * Only type values 2 and 3 are described, and the sendTime format differs between them.
     */
    public int type;//2：系统消息 3：账户流水警报
    public String title;//通知标题
    public String content;//通知详细内容
    public String userCode;//用户唯一标识
    public String orderUserCode;//交易对象的用户唯一标识，如果无交易对象，此字段为空
    public String skillOrderId;//订单ID
    public String status;//订单状态
    public String image;//显示的图片地址
    public String relateId;//消息id
    public String noticeId;//先暂留
    public String sendTime;//时间 订单时传时间戳，流水时传具体的时间
}
