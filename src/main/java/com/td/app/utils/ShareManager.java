package com.td.app.utils;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.tencent.qq.QQ;

import com.td.app.bean.ShareModel;
import com.td.app.bean.request.ShareRequest;
import com.td.app.bean.response.ShareInfo;
import com.td.app.engine.ShareEngine;
import com.td.app.net.ParseHttpListener;

import java.lang.ref.WeakReference;

import zjz.network.DataParse;

public class ShareManager {

    /**
     * Context from the latest getShareList call, read by the listener when the response arrives. A
     * later call overwrites it. Held weakly, so a closed screen is not kept alive.
     */
    private static WeakReference<Context> mContext;

    /**
     * 分享数据
     *
     * @param context
     */
    public static void showShare(Context context, ShareModel shareModel) {
        final OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        // 隐藏QQ平台
        oks.addHiddenPlatform(QQ.NAME);
        oks.setTheme(OnekeyShareTheme.CLASSIC);

        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();

        // 分享标题
        oks.setTitle(shareModel.title);
        // text是分享文本
        String customText = shareModel.content;
        oks.setText(customText);

        // 在自动授权时禁用SSO方式
        oks.disableSSOWhenAuthorize();

        // 启动分享GUI
        oks.show(context);
    }


    public static void getShareList(Context context, ShareRequest shareRequest) {
        mContext = new WeakReference<Context>(context);
        ShareEngine.getShareList(shareRequest, shareListener.setLoadingDialog(context));
    }


    /**
     * One listener shared by every share request, so all responses go to the most recent mContext.
     */
    static ParseHttpListener shareListener = new ParseHttpListener<ShareInfo>() {
        @Override
        public void requestCallBack() {
            super.requestCallBack();
            // The progress dialog is closed; the listener lets go of the screen it was shown on.
            setLoadingDialog(null);
        }

        @Override
        protected ShareInfo parseDateTask(String json) {
            ShareInfo shareInfo = DataParse.parseObjectJson(ShareInfo.class, json);
            return shareInfo;
        }

        @Override
        protected void afterParseData(ShareInfo shareInfo) {
            Context context = mContext.get();
            // Nothing to share, or the screen that asked is gone: no sheet is shown.
            if (shareInfo.getShareList() == null || shareInfo.getShareList().isEmpty() || context == null
                    || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return;
            }
            ShareModel shareModel = new ShareModel();
            // Only the first share entry is used.
            shareModel.content = shareInfo.getShareList().get(0).getContent();
            shareModel.title = shareInfo.getShareList().get(0).getTitle();
            showShare(context, shareModel);
        }
    };

}
