package com.td.app.utils;

import android.content.Context;

/**
 * Short toasts. Call on the main thread.
 */
public class ToastUtil {

    public static void show(String msg) {
        PromptManager.showShortToast(msg);
    }

    public static void show(Context context, String msg) {
        PromptManager.showShortToast(msg);
    }
}
