/*
 * Builds and sends the account-related HTTP calls: profile and personal-center lookups, the lists
 * of my skills, topics, fans, follows, messages and collections, wallet and withdrawal, phone, QQ
 * and WeChat login, password change and reset, the registration steps, verification codes, logout,
 * avatar and identity uploads, comments, nickname and binding status. Most methods follow one
 * path: Gson serializes the caller's request bean to JSON, the JSON goes under the single
 * parameter name "json" (query string for GET, form body for POST), LogUtils.d logs it, and
 * HttpClient.request sends it to a fixed service path with the caller's IHttpListener. The two
 * file-upload methods send separate form fields and File parts instead. The class has no fields,
 * so calls share no state and need no set order, and replies reach the caller only through the
 * listener.
 */
package com.td.app.engine;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.td.app.bean.request.CancelAttentionRequest;
import com.td.app.bean.request.ChangePwdRequest;
import com.td.app.bean.request.CheckVerifyCodeRequest;
import com.td.app.bean.request.CommitCommentRequest;
import com.td.app.bean.request.CreateActiveCodeRequest;
import com.td.app.bean.request.LogOutRequest;
import com.td.app.bean.request.ModifyNickyNameRequest;
import com.td.app.bean.request.MyFundAccountRequest;
import com.td.app.bean.request.MyGetFundRequest;
import com.td.app.bean.request.MySkillListRequest;
import com.td.app.bean.request.PersonCenterRequest;
import com.td.app.bean.request.PersonInfoRequest;
import com.td.app.bean.request.QQLoginRequest;
import com.td.app.bean.request.RegisterStepOneRequest;
import com.td.app.bean.request.RegisterStepThreeRequest;
import com.td.app.bean.request.RegisterStepTwoRequest;
import com.td.app.bean.request.ResetPwdRequest;
import com.td.app.bean.request.UserLoginRequest;
import com.td.app.bean.request.WeChatLoginRequest;
import com.td.app.net.HttpClient;

import java.io.File;

import zjz.network.IHttpListener;

/**
 *
 * 获取用户数据类
 */
public class UserEngine {
    /**
     * 用户个人中心
     *
     * @param request
     * @param listener
     */
    public void getPersonCenter(PersonCenterRequest request, IHttpListener listener) {
        // Each call builds a fresh RequestParams, so parameters from one request never carry into
        // another.
        RequestParams requestParams = new RequestParams();
        // The whole request bean becomes one JSON string under the key "json", so the server
        // receives one query parameter rather than one per field. Gson turns a null request into
        // the text "null" rather than failing here.
        requestParams.addQueryStringParameter("json",     new Gson().toJson(request));
        // The log serializes the RequestParams wrapper, in which the request JSON sits as a string
        // value.
        LogUtils.d("用户个人中心( RequestParams:" + new Gson().toJson(requestParams));
        // GET puts all request data in the URL; the result or failure is reported only through the
        // listener.
        HttpClient.request(HttpRequest.HttpMethod.GET, "/UserEnrollment/PersonCenter", requestParams, listener);

    }

    /**
     * 我的
     *
     * @param request
     * @param listener
     */
    public void getPersonInfo(PersonInfoRequest request, IHttpListener listener) {
        RequestParams requestParams = new RequestParams();
        // Same pattern as getPersonCenter; only the bean type and the service path differ.
        requestParams.addQueryStringParameter("json",     new Gson().toJson(request));
        LogUtils.d("我的( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.GET, "/UserEnrollment/PersonInfo", requestParams, listener);

    }

    /**
     * 我的技能列表
     *
     * @param request
     * @param listener
     */
    public void getMySkillList(MySkillListRequest request, IHttpListener listener) {
        RequestParams requestParams = new RequestParams();
        // MySkillListRequest is the shared bean for this and the other "my ..." list calls below.
        requestParams.addQueryStringParameter("json",     new Gson().toJson(request));
        LogUtils.d("我的技能列表( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.GET, "/Skill/MySkillList", requestParams, listener);
    }

    /**
     * 我的话题列表
     *
     * @param request
     * @param listener
     */
    public void getMyTopicList(MySkillListRequest request, IHttpListener listener){
        RequestParams requestParams = new RequestParams();
        // The topic list reuses MySkillListRequest, so it takes the same fields as the skill list
        // and differs only in its path.
        requestParams.addQueryStringParameter("json",     new Gson().toJson(request));
        LogUtils.d("我的话题列表( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.GET, "/Topic/MyTopicList", requestParams, listener);
    }

    /**
     * 我的粉丝 列表
     *
     * @param request
     * @param listener
     */
    public void getMyFansList(MySkillListRequest request , IHttpListener listener){
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("json",     new Gson().toJson(request));
        LogUtils.d("我的话题列表( RequestParams:" + new Gson().toJson(requestParams));
        // The fans list is requested under the Topic service path, not under UserEnrollment.
        HttpClient.request(HttpRequest.HttpMethod.GET, "/Topic/MyFansList", requestParams, listener);
    }

    /**
     * 我的关注 列表
     *
     * @param request
     * @param listener
     */
    public void getMyAttention(MySkillListRequest request , IHttpListener listener) {
        RequestParams requestParams = new RequestParams();
        // The follow list also reuses MySkillListRequest and is sent as a GET query parameter.
        requestParams.addQueryStringParameter("json",new Gson().toJson(request));
        LogUtils.d("我的关注列表( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.GET, "/UserEnrollment/MyAttentionList", requestParams, listener);
    }

    /**
     * 我的留言列表
     *
     * @param request
     * @param listener
     */
    public void getMyLeaveMsgList(MySkillListRequest request , IHttpListener listener) {
        RequestParams requestParams = new RequestParams();
        // The message list follows the same shape: a MySkillListRequest bean in the query string
        // under UserEnrollment.
        requestParams.addQueryStringParameter("json",new Gson().toJson(request));
        LogUtils.d("我的留言列表( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.GET, "/UserEnrollment/MyLeaveMsgList", requestParams, listener);
    }



    /**
     * 我的收藏技能列表
     *
     * @param request
     * @param listener
     */
    public void getMyCollectionSkillList(MySkillListRequest request , IHttpListener listener) {
        RequestParams requestParams = new RequestParams();
        // The collected-skills list sits under the Skill path, next to MySkillList.
        requestParams.addQueryStringParameter("json",new Gson().toJson(request));
        LogUtils.d("我的收藏技能列表( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.GET, "/Skill/MyCollectSkillList", requestParams, listener);
    }

    /**
     * 我的收藏话题列表
     *
     * @param request
     * @param listener
     */
    public void getMyCollectionTopicList(MySkillListRequest request , IHttpListener listener) {
        RequestParams requestParams = new RequestParams();
        // The collected-topics list sits under the Topic path, next to MyTopicList.
        requestParams.addQueryStringParameter("json",new Gson().toJson(request));
        LogUtils.d("我的收藏话题列表( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.GET, "/Topic/MyCollectTopicList", requestParams, listener);
    }

    /**
     * 认证
     *
     * @param userCode   用户Code
     * @param listener
     */
    public void identity(String userCode,String name,String idCard,File frontF,File oppositeF,
                         IHttpListener listener) {
        // Identity verification does not use a JSON bean: each value is its own form field, and
        // adding File values makes xUtils send the request as a multipart upload.
        RequestParams requestParams = new RequestParams();
        // The card number and real name go out as plain text fields named CardNo and realName.
        requestParams.addBodyParameter("CardNo",  idCard);
        requestParams.addBodyParameter("realName", name);
        // frontImg and oppositeImg always carry these fixed names, whatever the files passed in
        // are called.
        requestParams.addBodyParameter("frontImg", "frontImg.png");
        requestParams.addBodyParameter("oppositeImg", "oppositeImg.png");
        // The two images travel as file parts named frontFile and oppositeFile.
        requestParams.addBodyParameter("frontFile", frontF);
        requestParams.addBodyParameter("oppositeFile", oppositeF);
        requestParams.addBodyParameter("userCode",userCode);

        // The log shows the RequestParams object that holds these fields and file references.
        LogUtils.d("个人认证( RequestParams:" + new Gson().toJson(requestParams));
        // POST is needed here because the image files must travel in the request body.
        HttpClient.request(HttpRequest.HttpMethod.POST, "/UserEnrollment/UserCertification", requestParams, listener);

    }

    /**
     * 钱包
     *
     * @param request
     * @param listener
     */
    public void getFundAccount(MyFundAccountRequest request, IHttpListener listener) {
        RequestParams requestParams = new RequestParams();
        // The wallet lookup sends its MyFundAccountRequest as GET query JSON, like the other
        // lookups.
        requestParams.addQueryStringParameter("json", new Gson().toJson(request));
        LogUtils.d("钱包( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.GET, "/Purse/FundAccount", requestParams, listener);
    }

    /**
     * 提现
     *
     * @param request
     * @param listener
     */
    public void getFund(MyGetFundRequest request, IHttpListener listener) {
        RequestParams requestParams = new RequestParams();
        // The withdrawal is also sent as GET, so the MyGetFundRequest JSON ends up in the URL just
        // as it does for read-only lookups.
        requestParams.addQueryStringParameter("json", new Gson().toJson(request));
        LogUtils.d("提现( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.GET, "/Purse/GetFund", requestParams, listener);
    }

    /**
     * 用户登录
     *
     * @param request
     * @param listener
     */
    public void login(UserLoginRequest request, IHttpListener listener) {
        RequestParams requestParams = new RequestParams();
        // Login uses POST, so the JSON goes in the form body under "json" instead of the query
        // string.
        requestParams.addBodyParameter("json", new Gson().toJson(request));
        // Unlike the other methods, this log line serializes the request bean itself rather than
        // the RequestParams wrapper.
        LogUtils.d("用户手机登录( RequestParams:" + new Gson().toJson(request));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/UserEnrollment/MobileLogin", requestParams,         listener);
    }
    /**
     * 执行QQ登录操作
     */
    public static void loginForQQ(QQLoginRequest request, IHttpListener listener){
        // Static, unlike most methods here, so callers can use it without a UserEngine instance;
        // it still keeps no state.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("json",new Gson().toJson(request));
        LogUtils.d("用户QQ登录( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.POST,"/UserEnrollment/QQLogin",requestParams
                ,listener);
    }
    /**
     * 执行微信登录操作
     */
    public static void loginForWeChat(WeChatLoginRequest request, IHttpListener listener){
        // Mirrors loginForQQ, with the WeChat bean and the WeChatLogin path.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("json",new Gson().toJson(request));
        LogUtils.d("用户微信登录( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.POST,"/UserEnrollment/WeChatLogin",requestParams
                ,listener);
    }
    /**
     * 修改登录密码
     *
     * @param request
     */
    public void changpwd(ChangePwdRequest request, IHttpListener httpListener) {
        RequestParams requestParams = new RequestParams();
        // The password change is posted as body JSON under "json".
        requestParams.addBodyParameter("json", new Gson().toJson(request));
        LogUtils.d("修改登录密码( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/UserEnrollment/ChangePwd", requestParams, httpListener);
    }

    /**
     * 忘记密码
     *
     * @param request
     */
    public void resetPwd(ResetPwdRequest request, IHttpListener httpListener) {
        RequestParams requestParams = new RequestParams();
        // Password reset posts its ResetPwdRequest to the SetPwd path.
        requestParams.addBodyParameter("json", new Gson().toJson(request));
        LogUtils.d("修改登录密码( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/UserEnrollment/SetPwd", requestParams, httpListener);
    }


    /**
     * 注册第一步
     *
     * @param request
     */
    public void registerStepOne(RegisterStepOneRequest request, IHttpListener httpListener) {
        RequestParams requestParams = new RequestParams();
        // Registration step one calls the same CreateVerifyCode path as createActiveCode, also as
        // GET with query JSON; only the bean type differs.
        requestParams.addQueryStringParameter("json", new Gson().toJson(request));
        LogUtils.d("注册第一步( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.GET, "/UserEnrollment/CreateVerifyCode", requestParams, httpListener);
    }

    /**
     * 注册第二步
     *
     * @param request
     */
    public void regiStepTwo(RegisterStepTwoRequest request, IHttpListener httpListener) {
        RequestParams requestParams = new RequestParams();
        // Step two posts to the same CheckVerifyCode path that checkVerifyCode uses.
        requestParams.addBodyParameter("json", new Gson().toJson(request));
        LogUtils.d("注册第二步( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/UserEnrollment/CheckVerifyCode", requestParams, httpListener);
    }

    /**
     * 注册第三步
     *
     * @param request
     */
    public void registerStepThree(RegisterStepThreeRequest request, IHttpListener httpListener) {
        RequestParams requestParams = new RequestParams();
        // Step three posts the RegisterStepThreeRequest to MobileRegist.
        requestParams.addBodyParameter("json", new Gson().toJson(request));
        LogUtils.d("注册第三步( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/UserEnrollment/MobileRegist", requestParams, httpListener);
    }

    /**
     * 发送验证码
     *
     * @param request
     * @param httpListener
     */
    public void createActiveCode(CreateActiveCodeRequest request, IHttpListener httpListener) {
        RequestParams requestParams = new RequestParams();
        // Sends the CreateActiveCodeRequest as GET query JSON to the same path that
        // registerStepOne uses.
        requestParams.addQueryStringParameter("json", new Gson().toJson(request));
        LogUtils.d("发送验证码( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.GET, "/UserEnrollment/CreateVerifyCode", requestParams, httpListener);

    }

    /**
     * 验证验证码
     *
     * @param request
     * @param httpListener
     */
    public void checkVerifyCode(CheckVerifyCodeRequest request, IHttpListener httpListener) {
        RequestParams requestParams = new RequestParams();
        // Posts the CheckVerifyCodeRequest to the same CheckVerifyCode path that regiStepTwo uses.
        requestParams.addBodyParameter("json", new Gson().toJson(request));
        LogUtils.d("验证验证码( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/UserEnrollment/CheckVerifyCode", requestParams, httpListener);
    }

    /**
     * 退出登录
     *
     * @param request
     * @param httpListener
     */
    public void logOut(LogOutRequest request, IHttpListener httpListener) {

        RequestParams requestParams = new RequestParams();
        // Logout sends its LogOutRequest as GET query JSON.
        requestParams.addQueryStringParameter("json", new Gson().toJson(request));
        LogUtils.d("退出登录( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.GET, "/UserEnrollment/LogOut", requestParams, httpListener);

    }

    /**
     * 修改用户头像
     *
     * @param userCode
     * @param photoFile
     * @param httpListener
     */
    public void modifyHeadUrl(String userCode, File photoFile, IHttpListener httpListener) {
        RequestParams requestParams = new RequestParams();
        // The avatar upload, like identity, sends plain fields plus a File part instead of one
        // JSON value.
        requestParams.addBodyParameter("userCode", userCode);
        requestParams.addBodyParameter("file", photoFile);
        // The file name is always "1.jpg", whatever the name or format of photoFile.
        requestParams.addBodyParameter("fileName", "1.jpg");
        LogUtils.d("修改用户头像( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/UserEnrollment/ModifyHeadUrl", requestParams, httpListener);

    }

    /**
     * 提交评论
     *
     * @param commitComment
     * @param httpListener
     */
    public void commitComment(CommitCommentRequest commitComment, IHttpListener httpListener) {
        RequestParams requestParams = new RequestParams();
        // The comment bean is posted as body JSON to the SubmitInfo path under UserEnrollment.
        requestParams.addBodyParameter("json",new Gson().toJson(commitComment));
        LogUtils.d("提交评论( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/UserEnrollment/SubmitInfo", requestParams, httpListener);

    }

    /**
     * 修改昵称
     *
     * @param request
     * @param httpListener
     */
    public void modifyNickyName(ModifyNickyNameRequest request, IHttpListener httpListener) {
        RequestParams requestParams = new RequestParams();
        // The nickname change is posted as body JSON.
        requestParams.addBodyParameter("json", new Gson().toJson(request));
        LogUtils.d("修改昵称( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/UserEnrollment/ModifyNickName", requestParams, httpListener);

    }


    /**
     * 设置 查询 用户是否有没有绑定手机 微信 qq
     *
     * @param request request
     * @param httpListener  httpListener
     */
    public void setting(LogOutRequest request, IHttpListener httpListener) {
        RequestParams requestParams = new RequestParams();
        // Reuses the LogOutRequest bean, but sends it by POST in the body to the binding-status
        // path, unlike logOut.
        requestParams.addBodyParameter("json", new Gson().toJson(request));
        LogUtils.d("设置查询有没有绑定手机微信和QQ( RequestParams:" + new Gson().toJson(requestParams));
        HttpClient.request(HttpRequest.HttpMethod.POST, "/UserEnrollmentBinding/UserEnrollmentBindingStatus", requestParams, httpListener);
    }

    /**
     * 取消关注
     *
     * @param request
     * @param httpListener
     */
    public  void cancelAttention(CancelAttentionRequest request, IHttpListener httpListener){
        RequestParams requestParams = new RequestParams();
        // The unfollow request is posted as body JSON under "json".
        requestParams.addBodyParameter("json",new Gson().toJson(request));
        LogUtils.d("取消关注( RequestParams:" + new Gson().toJson(requestParams));
        // Cancelling a follow posts to the IsAttention path.
        HttpClient.request(HttpRequest.HttpMethod.POST,"/UserAttention/IsAttention", requestParams,httpListener);
    }

}
