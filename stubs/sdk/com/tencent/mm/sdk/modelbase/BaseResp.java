// Stand-in for the WeChat SDK's BaseResp: the WeChat client's answer (errCode 0 ok, -2 cancelled by the user).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
}
