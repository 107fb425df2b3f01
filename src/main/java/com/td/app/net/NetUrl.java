/*
 * Holds the server host and the relative endpoint paths, grouped into nested interfaces by
 * feature, whose fields are implicitly public static final. Each path starts with "/".
 * notHeaderURLList gathers the paths that ClientHelper.isMustAddHeaderUrl treats as exempt from
 * the header. That check is a case-sensitive substring match on the whole URL, so a path's exact
 * text decides whether it is exempt; the interface it sits in does not. Several constants in
 * different groups share the same text, and a match on one of them matches all of them.
 */
package com.td.app.net;

public class NetUrl {
    /**
     * Has no trailing slash, while every path below begins with one, so joining the two by plain
     * concatenation gives a single separator.
     */
    public final static String BASE_DEV_URL = "http://api.service-backend.example";// 服务器链接
    /**
     * Starts as a zero-length array; the field is public and not final, so its contents are
     * whatever it was last assigned.
     */
    public static String[] storeURLList = new String[0];
    //不需要添加头部验证的url
    public static String[] notHeaderURLList = {
            UserEnrollment.mobileLogin, UserEnrollment.qqLogin, UserEnrollment.weChatLogin, UserEnrollment.mobileRegist, UserEnrollment.createVerifyCode,
            UserEnrollment.checkVerifyCode, Message.noticeCount
    };

    /**
     * Account, registration and profile paths, some of them under /Topic/, /Skill/ or /Purse/. Six
     * of these constants appear in notHeaderURLList. Because register has the same text as
     * mobileRegist, and registerSetptwo the same text as checkVerifyCode, those two are exempt as
     * well.
     */
    public interface UserEnrollment {

        /**
         * Exempt from the header; since matching is by substring, a URL such as one ending in
         * "/UserEnrollment/MobileLogin?x=1" is exempt too.
         */
        public final static String mobileLogin = "/UserEnrollment/MobileLogin";

        //QQ登录
        public final static String qqLogin = "/UserEnrollment/QQLogin";
        //微信登录
        public final static String weChatLogin = "/UserEnrollment/WeChatLogin";

        // 注册第二部验证
        public final static String registerSetptwo = "/UserEnrollment/CheckVerifyCode";

        // 注册第1部获取注册ID
        public final static String registerSetpone = "/UserEnrollment/id";

        // 注册第一步验证
        public final static String mobileRegist = "/UserEnrollment/MobileRegist";

        // 注册
        public final static String register = "/UserEnrollment/MobileRegist";

        // 注册步验证
        public final static String createVerifyCode = "/UserEnrollment/CreateVerifyCode";

        // 注册第三部验证
        public final static String checkVerifyCode = "/UserEnrollment/CheckVerifyCode";

        // 修改用户昵称
        public final static String modifyNicky = "/UserEnrollment/ModifyNickName";

        //重置密码
        public final static String changePwd = "/UserEnrollment/ChangePwd";

        //设置密码
        public final static String setPwd = "/UserEnrollment/SetPwd";

        //提交个人信息/UserEnrollment/SubmitInfo
        public final static String submitInfo = "/UserEnrollment/SubmitInfo";

        //退出登陆
        public final static String logOut = "/UserEnrollment/LogOut";

        // 我的话题
        public final static String myTopicList = "/Topic/MyTopicList";

        // 我的粉丝
        public final static String myFansList = "/Topic/MyFansList";

        // 我的技能
        public final static String mySkillList = "/Skill/MySkillList";

        // 我的留言
        public final static String myLeaveMsgList = "/UserEnrollment/MyLeaveMsgList";

        // 修改头像
        public final static String modifyHeadUrl = "/UserEnrollment/ModifyHeadUrl";

        //提现
        public final static String getFund = "/Purse/GetFund";

        //提现
        public final static String fundAccount = "/Purse/FundAccount";

        // 个人信息
        public final static String personInfo = "/UserEnrollment/PersonInfo";

        //个人中心
        public final static String personCenter = "/UserEnrollment/PersonCenter";

        //实名认证
        public final static String userCertification = "/UserEnrollment/UserCertification";

        //添加，取消关注
        public final static String cancelAttention = "/UserAttention/IsAttention";

        // 我的关注列表
        public final static String myAttentionList = "/UserEnrollment/MyAttentionList";

        // 我收藏的话题
        public final static String myCollectTopicList = "/Topic/MyCollectTopicList";



        //我的收藏
        public final static String myCollectSkillList = "/Skill/MyCollectSkillList";




    }

    /**
     * All paths are under /Topic/, and the numbers in the comments follow list order.
     * "/Topic/TopicRevert" is a prefix of "/Topic/TopicRevertList", so adding the first to the
     * exempt list would also exempt the second.
     */
    public interface Topic {

        //1.首页-话题列表
        public final static String topicList = "/Topic/TopicList";

        //2.首页-就在身边
        public final static String distanceTopics = "/Topic/DistanceTopics";

        //3.发布话题
        public final static String sendTopic = "/Topic/SendTopic";

        // 3.发布话题两个图片
        public final static String sendTopicNew = "/Topic/SendTopicNew";

        //4.话题留言详情
        public final static String toplicDetail = "/Topic/TopicDetail";

        //5.回复留言
        public final static String toplicRevertList = "/Topic/TopicRevert";

        //6.更多-回复留言
        public final static String moreToplicRevertList = "/Topic/TopicRevertList";

        //7.话题点赞
        public final static String clickGreat = "/Topic/ClickGreat";

        //8.话题关注用户
        public final static String followUser = "/Topic/FollowUser";

        //9.回复留言
        public final static String revertTopic = "/Topic/RevertTopic";

        //10.搜索
        public final static String topicSearch = "/Topic/TopicSearch";

        //11.删除话题
        public final static String topicRemove = "/Topic/TopicRemove";
    }

    /**
     * skillList is the only path here that ends with "/". skillLeaveMessage has the same text as
     * LeveaveMessage.skillMessage.
     */
    public interface Skill {
        //1.技能列表
        public final static String skillList = "/Skill/SkillList/";

        //2.技能详情
        public final static String skillDetail = "/Skill/SkillDetail";

        //3.留言
        public final static String skillLeaveMessage = "/Skill/LeaveMsg";

        //4.技能留言
        public final static String skillMessage = "/Skill/SkillMessage";

        //5.图像上传
        public final static String UploadImage = "/Skill/UploadImage";

        //6.技能添加
        public final static String sendSkill = "/Skill/SendSkill";

        // 6.技能添加
        public final static String sendSkillNew = "/Skill/SendSkillNew";

        //7.技能收藏
        public final static String skillCollect = "/Skill/SkillCollect";

        //8.删除
        public final static String skillRemove = "/Skill/SkillRemove";

        //9.技能搜索
        public final static String skillSearch = "/Skill/SkillSearch";

        //10.技能评价列表
        public final static String skillEvaluationList = "/Skill/EvaluationList";

    }

    /**
     * The bind paths live under /UserEnrollment/ although they are grouped here; the exempt check
     * goes by their text, not by this group.
     */
    public interface Setting {

        //设置-分享
        public final static String share = "/Share/ShareList";

        //绑定微信   /UserEnrollment/BindWeChat
        public final static String bindWechat = "/UserEnrollment/BindWeChat";

        //绑定QQ
        public final static String bindQQ = "/UserEnrollment/BindQQ";

        //绑定手机/UserEnrollment/BindMobile
        public final static String bingPhone = "/UserEnrollment/BindMobile";

    }

    /**
     * pay has the same text as Order.payOrder and uses the "/SKillOrder/" spelling; the
     * case-sensitive check does not treat it as matching "/SkillOrder/".
     */
    public interface Wallet {
        //1.我的收益
        public final static String balance = "/Account/GetAccount";

        //2.提现
        public final static String withdraw = "/WithDraw/DrawingMoney";

        //3.支付订单
        public final static String pay = "/SKillOrder/PayOrderStill";

        //4. 交易详情
        public final static String tradeDetail = "/Account/GetAccountRecord";

    }


    /**
     * noticeCount is in notHeaderURLList and is the only exempt path outside UserEnrollment.
     */
    public interface Message {

        // 首页4个个数
        public final static String noticeCount = "/Notice/GetNoticeCount";

        // 消息-消息列表
        public final static String noticelist = "/Notice/NoticeNewList";

        // 消息-资讯列表
        public final static String infoList = "/Information/InfoList";

        // 消息-话题列表
        public final static String replySkillList = "/ReplyTopic/ReplyTopicList";

        // 消息-话题列表
        public final static String replyskill = "/ReplyTopic/ReplyTopic";

        // 信息-技能回复列表
        public final static String categoryList = "/ReplySkill/ReplySkillList";

        // 消息 粉丝数
        public final static String userattentiontotal = "/UserAttention/UserAttentionTotal";

        // 消息 粉丝
        public final static String userattentionlist = "/UserAttention/UserAttentionList";

    }

    /**
     * All three paths are under "/SkillOrder/", and confirmPayBack shares its text prefix with
     * Order.rejectOrder.
     */
    public interface Pay {

        //生成订单字符串
        public final static String alipayOrder="/SkillOrder/AliPay";

        // 生成订单,向微信认证拿到数据，再回传给微信
        public final static String wechatOrder="/SkillOrder/GetUnified";

        // 确认退款
        public final static String confirmPayBack="/SkillOrder/RefundOrder";
    }

    /**
     * The short names get, add and modify need the interface prefix, because Address also declares
     * add.
     */
    public interface WithdrawAccount {

        //获取提现账户
        public final static String get = "/AccountNumber/GetAccountNumber";

        //添加提现账户
        public final static String add = "/AccountNumber/AddAccountNumber";

        //修改提现账户
        public final static String modify = "/AccountNumber/ModifyAccountNumber";
    }


    /**
     * Order paths use four prefixes: "/SkillOrder/", "/SKillOrder/" (payOrder), "/JudgeSkill/" and
     * "/RefundOrder/". A substring match on "/SkillOrder/" therefore does not reach payOrder.
     */
    public interface Order {
        //订单列表
        public final static String orderStill = "/SkillOrder/OrderStill";

        //订单列表详情
        public final static String orderList = "/SkillOrder/OrderList";

        //一键下单
        public final static String commitorderstill = "/SkillOrder/CommitOrderStill";

        //订单下单详情
        public final static String orderStillDetail = "/SkillOrder/OrderStillDetail";

        //支付订单
        public final static String payOrder = "/SKillOrder/PayOrderStill";

        //拒绝接单
        public final static String rejectOrder = "/SkillOrder/RefundOrderStill";

        //取消订单
        public final static String cancelOrder = "/SkillOrder/CancleOrderStill";

        //开始服务
        public final static String startService = "/SkillOrder/StartServiceOrderStill";

        //删除订单
        public final static String deleteOrder = "/SkillOrder/DeleteOrderStill";

        //结束服务
        public final static String endService = "/SkillOrder/EndServiceOrderStill";

        //评价订单
        public final static String judgeOrerStill = "/JudgeSkill/JudgeOrerStill";

        // 退款
        public final static String payback = "/RefundOrder/RefundOrderSKillOrder";
    }

    /**
     * checkAddress uses the "/SKillOrder/" spelling, while the other address paths are under
     * "/UserAddress/".
     */
    public interface Address {

        //添加地址
        public final static String add = "/UserAddress/AddServiceAddress";

        //服务地址列表
        public final static String addresslist = "/UserAddress/ServiceAddressList";

        //批量校验地址是否在服务范围内
        public final static String checkAddress = "/SKillOrder/CheckAddressPermit";

        //删除地址
        public final static String delete = "/UserAddress/DelServiceAddress";

        //改变默认地址
        public final static String modifyDefaulr = "/UserAddress/ModifyIsDefault";

    }


    /**
     * skillMessage has the same text as Skill.skillLeaveMessage, while uploadImage is a different
     * path from Skill.UploadImage.
     */
    public interface LeveaveMessage {
        //留言
        public final static String skillMessage = "/Skill/LeaveMsg";

        //技能留言列表
        public final static String skillMsgList = "/Skill/SkillMsgList";

        //图片上传
        public final static String uploadImage = "/Skill/LeaveUpload";
    }


    /**
     * The single path in this group is under /UserEnrollmentBinding/, a prefix that no exempt
     * entry contains.
     */
    public interface UserEnrollmentBinding {

        // 设置-询问是否绑定
        public final static String binding = "/UserEnrollmentBinding/UserEnrollmentBindingStatus";
    }

    /**
     * The only group whose path carries the "/api/v1" prefix.
     */
    public interface App {
        /**
         * Ends with "/", so any text appended directly follows the slash.
         */
        public final static String get_version = "/api/v1/apps/";
    }

    /**
     * Under /UserAttention/, like Message.userattentiontotal, Message.userattentionlist and
     * UserEnrollment.cancelAttention.
     */
    public interface UserAttention {
        //用戶关注主用户
        public final static String userOrderList = "/UserAttention/GetUserOrderByList";
    }
}
