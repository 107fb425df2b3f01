package com.td.app.net;

import android.content.Context;

import com.td.app.utils.PromptManager;

/**
 * A listener that turns the envelope's data into a T (parseDateTask) and hands it, even when null,
 * to afterParseData. After setLoadingDialog the shared progress dialog shows while the request runs.
 */
public abstract class ParseHttpListener<T> extends BasicHttpListener {
    private Context context;
    private boolean cancelable;

    protected abstract T parseDateTask(String jsonData);

    protected abstract void afterParseData(T t);

    /** Shows the progress dialog on context during the request; cancelable as given. */
    public ParseHttpListener<T> setLoadingDialog(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
        return this;
    }

    public ParseHttpListener<T> setLoadingDialog(Context context) {
        return setLoadingDialog(context, false);
    }

    @Override
    public void beforeRequest() {
        if (context != null) {
            PromptManager.showProgressDialog(context, "", cancelable);
        }
    }

    @Override
    public void requestCallBack() {
        if (context != null) {
            PromptManager.closeProgressDialog();
        }
    }

    @Override
    public void onSuccess(String result) {
        afterParseData(parseDateTask(result));
    }
}
