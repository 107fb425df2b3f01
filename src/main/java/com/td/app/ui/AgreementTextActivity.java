/*
 * Shows a web page screen under a fixed title, with JavaScript turned on in its WebView. The
 * WebViewClient opens clicked links in the same view and shows a progress dialog while each page
 * loads.
 */
package com.td.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.td.app.R;
import com.td.app.utils.PromptManager;

public class AgreementTextActivity extends ModelAcitivity {
    private WebView agreement_webview_web;
    private Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        setTitle("发布规范");
        context = this;
        agreement_webview_web = (WebView) findViewById(R.id.agreement_webview_web);
        agreement_webview_web.getSettings().setJavaScriptEnabled(true);
        // The client is set before any page load, so the very first load already shows and hides
        // the progress dialog.
        agreement_webview_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Clicked links are sent back into this same WebView, so navigation stays inside
                // the screen.
                agreement_webview_web.loadUrl(url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A dialog is opened on every page start and closed in onPageFinished, so each
                // load is paired with one open and one close.
                PromptManager.showProgressDialog(context, "");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                PromptManager.closeProgressDialog();
                super.onPageFinished(view, url);
            }
        });

    }


}
