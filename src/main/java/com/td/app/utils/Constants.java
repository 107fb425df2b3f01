/*
 * Shared static constants: a default latitude/longitude pair held as decimal strings, and the
 * integer request-type codes 1 to 4.
 */
package com.td.app.utils;

public class Constants {

    public static final String DEF_LAT = "24.493714";
    public static final String DEF_LNG = "118.203478";

    //短信请求类型
    public static final int CODE_REGISTER = 1;  //注册
    public static final int CODE_FIND_PWD = 2;  //找回密码
    public static final int CODE_BIND_PHONE = 3;  //绑定手机
    public static final int CODE_PAY = 4;   //支付

}
