/*
 * Turns raw HTTP callbacks into app-level results for subclasses, which supply onSuccess. A
 * non-empty body goes to parseJson: code 0 leads to onSuccess with the text of the data node, and
 * any other code leads to onFailure with msg. Transport failures go through onHttpFailure, which
 * swaps known codes for localized messages before calling onFailure. onFailure parses code 777
 * into an ErrorBundle, forces a logout and opens the login screen on code 3, and otherwise shows
 * the message as a toast.
 */
package com.td.app.net;

import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.td.app.R;
import com.td.app.app.ExtendAppliction;
import com.td.app.managers.GlobalParams;
import com.td.app.ui.LoginAcitivity;
import com.td.app.utils.ExPreferenceManager;
import com.td.app.utils.PromptManager;

import org.json.JSONException;
import org.json.JSONObject;

import zjz.network.ErrorBundle;
import zjz.network.IHttpListener;

public abstract class BasicHttpListener implements IHttpListener {
    /**
     * Only stored and reported through isStopRequest; nothing here checks it before dispatching
     * callbacks.
     */
    private boolean isStop ;

    public BasicHttpListener(){
    }

    @Override
    public void beforeRequest() {
    }

    ;

    @Override
    public void requestCallBack() {
    }

    ;

    @Override
    public boolean isStopRequest() {
        return isStop;
    }

    @Override
    public void stopRequest(boolean stopRequest) {
        this.isStop = stopRequest;
    }

    @Override
    public void onHttpSuccess(String result) {
        // A null or empty body is treated as code 500, so the user sees the server-error text.
        if(!TextUtils.isEmpty(result)) {
           parseJson(result);
        } else {
            LogUtils.e("Error result :" + result);
            onHttpFailure(500, result);
        }
    }

    private void parseJson(String result) {
        try {
            JSONObject response = new JSONObject(result);
            // A body without code becomes -1 and is reported through onFailure with its msg, or
            // with "" if msg is absent.
            int status = response.optInt("code", -1);
            //data 符合规范的时候的数据
            if(status == 0) {
                // Fallback text for when data is not an object: an absent key gives "", and an
                // array gives its JSON text, which is then passed to onSuccess.
                String dataString = response.optString("data");
                //有时data为 ""空的时候  当做成功处理 可以不处理
                LogUtils.d("dataString:" + dataString);
                JSONObject dataObject = response.optJSONObject("data");
                if (dataObject != null) {
                    String resultStr = dataObject.toString();
                    if (!TextUtils.isEmpty(resultStr)) {
                        onSuccess(resultStr);
                    } else{
                        //有时data为 {}空的时候  当做成功处理
                        onSuccess("");
                        LogUtils.e("Error result data 节点返回空数据");
                    }

                } else {
                    LogUtils.e("数据中不包含data节点");
                    //有时候data的值 没有 data节点
                    onSuccess(dataString);
                }

            }else{
                String err_msg = response.optString("msg", "");
                onFailure(status, err_msg);
            }

        } catch (JSONException e) {
            PromptManager.showToast("服务器返回错误数据");
            LogUtils.e("Error result :" + result);
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpFailure(int errCode, String errMsg) {
        // Codes not listed here keep the message they came with; for example, 403 passes its
        // errMsg through unchanged.
        if (errCode == 500 || errCode == 404) {
            errMsg = ExtendAppliction.getInstance().getString(R.string.message_server_error);

        } else if (errCode == 0) {
            errMsg = ExtendAppliction.getInstance().getString(R.string.message_timeout);

        }else if (errCode == 429) {
            errMsg = ExtendAppliction.getInstance().getString(R.string.message_server_error429);

        } else if (errCode == 123) {
            // 无网络连接
            errMsg = ExtendAppliction.getInstance().getString(R.string.no_net_connect);

        }

        onFailure(errCode, errMsg);
    }

    @Override
    public void onHttpFailure(int errCode, Throwable err) {
        // Skips the code-to-message mapping and forwards the throwable's own message.
        onFailure(errCode, err.getMessage());
    }

    public void onFailure(int errCode, String errMsg) {
        LogUtils.e("Error code :" + errCode + ",message : " + errMsg);

        // If parseToErrorBundle returns null for errMsg, nothing is shown to the user.
        if(errCode == 777) {
            ErrorBundle errorBundle = ErrorBundle.parseToErrorBundle(errMsg);
            if(errorBundle != null) {
                errorBundle.setErrorCode(777);
                onFailure(errorBundle);
            }
        } else if (errCode == 3) {
            LogUtils.e("你的账户在其他设备登录，请重新登录");
            // Ends the session before starting login; NEW_TASK is needed because the activity is
            // started from the application context rather than from an activity.
            ExtendAppliction.getInstance().exitApp();
            GlobalParams.clearUserInfo();
            ExPreferenceManager.clear();
            Intent intent = new Intent(ExtendAppliction.getInstance(), LoginAcitivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ExtendAppliction.getInstance().startActivity(intent);
            PromptManager.showToast(errMsg);
        } else {
            // Failures whose message is exactly 无数据 are logged but not shown as a toast.
            if (!"无数据".equals(errMsg)) {
                PromptManager.showToast(errMsg);
            }
        }
    }

    public void onFailure(ErrorBundle errorBundle) {
        if(errorBundle != null) {
            PromptManager.showToast(errorBundle.getErrorMessage());
        }
    }

	/**
	 * Always returns false here and is not called in this class; subclasses may override it.
	 */
	protected boolean showDialogIfIsTokenCode(int errCode) {
		return false;
	}


	/**
	 * Receives the data object's JSON text, or the fallback text of data when it is not an object.
	 */
	public abstract void onSuccess(String result);

}
