/*
 * Static helpers for user feedback: toasts shown through the application context, a full-screen
 * loading dialog, simple alert dialogs, and hiding or toggling the soft keyboard. The loading
 * dialog lives in one static field, so only one is tracked at a time. showProgressDialog dismisses
 * any showing dialog before making a new one, the cancelable overloads set the flag on it right
 * after it is shown, and closeProgressDialog dismisses it and clears the field. showSShortToast
 * reuses one shared Toast and schedules its cancellation through a static Handler.
 */
package com.td.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.td.app.R;
import com.td.app.app.ExtendAppliction;

import zjz.baselibrary.widget.MAlertDialog;

@SuppressLint("InflateParams")
public class PromptManager {


    /**
     * Compile-time switch checked by showSShortToast; while it is true, every call shows the
     * toast.
     */
    private static final boolean isShow = true;

    private static Toast mToast = null;
    /**
     * Toast提示框显示时间
     **/
    private static final long AIRPLAY_TOAST_DISPLAY_TIME = 1800;
    /**
     * The one tracked loading dialog: showProgressDialog replaces it and closeProgressDialog sets
     * it back to null.
     */
    private static Dialog dialog;
    /**
     * 弹出框
     **/
    private MAlertDialog mAlertDialog;
    private static AlertDialog alertDialog;

    /**
     * 隐藏Toast消息
     **/
    private static final int AIRPLAY_MESSAGE_HIDE_TOAST = 90;

    private static final int DISMISS = 10;


    /**
     * Only a key-down of Enter or D-pad center is handled. It hides the keyboard for the focused
     * window when a focused view with a window token exists, and returns true so the caller can
     * treat the key as consumed. Exceptions from the input service are printed and the result is
     * still true. Any other event returns false.
     */
    public static boolean hideSoftKeyBoard(Activity mActivity, int keyCode,
                                           KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            InputMethodManager imm = null;
            boolean jumpAPI8 = false;
            try {
                if (!jumpAPI8) {
                    imm = (InputMethodManager) mActivity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (mActivity.getCurrentFocus() != null
                        && mActivity.getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static void popSoftKeyBoard(Activity mActivity) {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
        // two calls in a row end in the starting state.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @SuppressWarnings("deprecation")
    public static AlertDialog getThemeDialog(Context context) {
        // Below API level 4 the default dialog theme is used; otherwise the builder gets a context
        // wrapped in the Holo light no-action-bar dialog theme.
        if (Build.VERSION.SDK_INT < 4) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            return builder.create();
        } else {
            return new AlertDialog.Builder(new ContextThemeWrapper(context,
                    android.R.style.Theme_Holo_Light_Dialog_NoActionBar)).create();
        }
    }


    public static void showToastDialog(Context context, String msg) {
    }

    public static void showProgressDialog(Context context, String msg) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            View v = View.inflate(context, R.layout.loading_layout, null);
            // The loading layout fills the dialog at match-parent size, using the app's dialog
            // style; any failure while inflating or showing is printed and swallowed.
            dialog = new Dialog(context, R.style.dialog);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            dialog.setContentView(v, params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showProgressDialog(Context context, int msgid) {
        showProgressDialog(context, context.getString(msgid));
    }

    public static void showProgressDialog(Context context, int msgid, boolean flag) {
        showProgressDialog(context, msgid);
        // Cancelable is set after the dialog is already showing, on the instance just stored in
        // the shared field.
        dialog.setCancelable(flag);
    }

    public static void showProgressDialog(Context context, String msg, boolean flag) {
        showProgressDialog(context, msg);
        dialog.setCancelable(flag);
    }

    public static void closeProgressDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            return;
        } catch (Exception e) {
            return;
        } finally {
            // The field is cleared in finally, so it becomes null even when dismiss throws and a
            // catch block returns early.
            dialog = null;
        }
    }


    public static void showNoNetWork() {
        ToastUtil.show("网络未连接");
    }

    public static void showErrorDialog(Context context, String msg) {
        new AlertDialog.Builder(context).setMessage(msg).setNegativeButton("确定", null).show();
    }

    public static void showToast(String msg) {
        showCenterToast(msg);
    }

    /**
     * Long-duration toast centered both ways with zero offset; it uses the application context, so
     * no Activity has to be alive.
     */
    public static void showCenterToast(String msg) {
        Toast toast = Toast.makeText(ExtendAppliction.getInstance(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();

    }


    /**
     * 显示快速Toast消息
     *
     * @param msg
     */
    public static void showShortToast(String msg) {
        Toast.makeText(ExtendAppliction.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int postion) {
        Toast.makeText(ExtendAppliction.getInstance(), postion, Toast.LENGTH_SHORT).show();
    }

    /**
     * show msg
     *
     * @param postion
     */
    public static void showToast(int postion) {
        showCenterToast(ExtendAppliction.getInstance().getString(postion));
    }

    @SuppressLint("WrongConstant")
    public static void showSShowToast(int postion) {
        Toast.makeText(ExtendAppliction.getInstance(), postion, 1000).show();
    }

    @SuppressLint("WrongConstant")
    public static void showToastTest(String msg) {
        showToast(msg);
    }

    /**
     * One Toast instance is reused. The first call creates it, and later calls only swap the text
     * and reset the duration, so a new message replaces the one showing instead of queueing behind
     * it.
     */
    public static void showSShortToast(String text) {
        if (isShow) {
            if (mToast == null) {
                mToast = Toast.makeText(ExtendAppliction.getInstance(), text, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(text);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            mToast.show();
            // 防止后台 Toast 队列引起不消失现象
            Message delayMsg = m_Handler.obtainMessage(AIRPLAY_MESSAGE_HIDE_TOAST);
            // Each call queues its own hide message for 1800 ms later, and earlier messages stay
            // queued. With calls at 0 ms and 1000 ms, the first message cancels the second toast
            // at 1800 ms, 800 ms after it appeared.
            m_Handler.sendMessageDelayed(delayMsg, AIRPLAY_TOAST_DISPLAY_TIME);
        }
    }

    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * first loads this class; hide messages cancel the shared toast and other codes are ignored.
     */
    private static Handler m_Handler = new Handler() {

        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AIRPLAY_MESSAGE_HIDE_TOAST:
                    cancelToast();
                    break;

                default:
                    break;
            }
        }
    };

    public static MAlertDialog getAlertDialog(Context context) {
        return new MAlertDialog(context);
    }

}
