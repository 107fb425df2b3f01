package com.td.app.utils;

import android.content.Context;
import android.widget.Toast;

import com.td.app.app.ExtendAppliction;

/**
 * Short toasts; the one-argument form uses the application context. Call on the main thread.
 */
public class ToastUtil {

    public static void show(String msg) {
        show(ExtendAppliction.getInstance(), msg);
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
