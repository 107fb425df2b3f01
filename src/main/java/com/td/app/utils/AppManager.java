/*
 * Builds modal dialogs from fixed layouts in the baseDialog style and animates their content panel
 * each time one appears. Each factory inflates a layout, fills its texts, makes the dialog
 * non-cancelable, and registers an OnShowListener that passes the dialog_layout panel to
 * setDialoDialogEffect. The dialog is returned unshown, so the caller must call show(). The effect
 * is kept in the instance field type, which every dialog from the same instance shares. Except in
 * showOnbuttonDialog, closing the dialog is left to the caller's click listener.
 */
package com.td.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.app.R;

import zjz.baselibrary.animator.BaseEffects;
import zjz.baselibrary.animator.Effectstype;

public class AppManager {

    /**
     * Read only by showOnbuttonDialog. It stays null when the no-argument constructor is used; the
     * other factories take their own Context parameter instead.
     */
    private Context context;

    /**
     * Effect used for every later show from this instance. It is null until setDialogEffect is
     * called or a dialog is first shown, and that first show sets it to RotateBottom.
     */
    Effectstype type;
    /**
     * Passed to the animator as its duration after Math.abs. The value -1 skips setDuration, so
     * the effect keeps its own duration.
     */
    int mDuration = 200;

    public AppManager() {

    }

    public AppManager(Context context) {
        this.context = context;

    }

    /**
     * Confirm/cancel dialog whose button labels are fixed here and whose message comes from the
     * layout. Both buttons share one listener, so it must tell them apart by view id (cancel_item
     * or confilm_item) and dismiss the dialog itself.
     */
    public Dialog deleteAddressDialog(Context context, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.baseDialog);
        dialog.setContentView(R.layout.dialog_delete_address);
        TextView cancel_btn = (TextView) dialog.findViewById(R.id.cancel_item);
        TextView ok_btn = (TextView) dialog.findViewById(R.id.confilm_item);
        final LinearLayout dialog_layout = (LinearLayout) dialog.findViewById(R.id.dialog_layout);
        ok_btn.setText("确认");
        cancel_btn.setText("取消");
        cancel_btn.setVisibility(View.VISIBLE);
        ok_btn.setVisibility(View.VISIBLE);
        // With cancelable off, neither the back key nor a tap outside closes the dialog; only code
        // run from a button listener can.
        dialog.setCancelable(false);
        // The effect starts in onShow, so it runs each time the dialog is displayed rather than
        // when it is built. The onShow parameter shadows the outer dialog variable.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                setDialoDialogEffect(dialog_layout);
            }
        });
        cancel_btn.setOnClickListener(onClickListener);
        ok_btn.setOnClickListener(onClickListener);
        return dialog;
    }


    /**
     * Two-button dialog with a header image. Both buttons share onClickListener, as in
     * deleteAddressDialog.
     */
    public Dialog getTwoImageBtnDialog(Context context, String title_str, int imgSrc, String content, String ok_text, String cancel_text, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.baseDialog);
        dialog.setContentView(R.layout.dialog_normal_two_btn_include_image_title);
        ImageView iv_title = (ImageView) dialog.findViewById(R.id.iv_title);
        TextView desc = (TextView) dialog.findViewById(R.id.dialog_message_text);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView cancel_btn = (TextView) dialog.findViewById(R.id.cancel_item);
        TextView ok_btn = (TextView) dialog.findViewById(R.id.confilm_item);
        // An imgSrc of 0 leaves the image declared in the layout, because 0 is never a valid
        // resource id.
        if (imgSrc!=0) iv_title.setImageResource(imgSrc);
        final LinearLayout dialog_layout = (LinearLayout) dialog.findViewById(R.id.dialog_layout);
        title.setText(title_str);
        ok_btn.setText(ok_text);
        cancel_btn.setText(cancel_text);
        cancel_btn.setVisibility(View.VISIBLE);
        ok_btn.setVisibility(View.VISIBLE);
        desc.setText(content);
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                setDialoDialogEffect(dialog_layout);
            }
        });
        cancel_btn.setOnClickListener(onClickListener);
        ok_btn.setOnClickListener(onClickListener);
        return dialog;
    }

    /**
     * Three-button variant. The middle button (modify_item) gets middle_text and the same shared
     * listener as the other two, so the caller dispatches on view id among cancel_item,
     * modify_item and confilm_item.
     */
    public Dialog getThreeBtnDialog(Context context, String title_str, String content, String ok_text, String cancel_text, String middle_text, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.baseDialog);
        dialog.setContentView(R.layout.dialog_normal_three_button);
        TextView desc = (TextView) dialog.findViewById(R.id.dialog_message_text);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView cancel_btn = (TextView) dialog.findViewById(R.id.cancel_item);
        TextView ok_btn = (TextView) dialog.findViewById(R.id.confilm_item);
        TextView modify_btn = (TextView) dialog.findViewById(R.id.modify_item);
        final LinearLayout dialog_layout = (LinearLayout) dialog.findViewById(R.id.dialog_layout);
        title.setText(title_str);
        ok_btn.setText(ok_text);
        cancel_btn.setText(cancel_text);
        modify_btn.setText(middle_text);
        cancel_btn.setVisibility(View.VISIBLE);
        ok_btn.setVisibility(View.VISIBLE);
        modify_btn.setVisibility(View.VISIBLE);
        desc.setText(content);
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                setDialoDialogEffect(dialog_layout);
            }
        });
        modify_btn.setOnClickListener(onClickListener);
        cancel_btn.setOnClickListener(onClickListener);
        ok_btn.setOnClickListener(onClickListener);
        return dialog;
    }

    /**
     * Same wiring as getTwoImageBtnDialog, but the layout has no header image.
     */
    public Dialog getTwoBtnDialog(Context context, String title_str, String content, String ok_text, String cancel_text, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.baseDialog);
        dialog.setContentView(R.layout.dialog_normal_two_btn);
        TextView desc = (TextView) dialog.findViewById(R.id.dialog_message_text);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView cancel_btn = (TextView) dialog.findViewById(R.id.cancel_item);
        TextView ok_btn = (TextView) dialog.findViewById(R.id.confilm_item);
        final LinearLayout dialog_layout = (LinearLayout) dialog.findViewById(R.id.dialog_layout);
        title.setText(title_str);
        ok_btn.setText(ok_text);
        cancel_btn.setText(cancel_text);
        cancel_btn.setVisibility(View.VISIBLE);
        ok_btn.setVisibility(View.VISIBLE);
        desc.setText(content);
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                setDialoDialogEffect(dialog_layout);
            }
        });
        cancel_btn.setOnClickListener(onClickListener);
        ok_btn.setOnClickListener(onClickListener);
        return dialog;
    }

    /**
     * Single-button dialog that leaves the layout's title untouched; the five-argument overload
     * below also sets the title. Dismissing is up to onClickListener.
     */
    public Dialog getDialog(Context context, String content, String ok_text, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.baseDialog);
        dialog.setContentView(R.layout.dialog_normal_one_btn);
        TextView desc = (TextView) dialog.findViewById(R.id.dialog_message_text);
        TextView ok_btn = (TextView) dialog.findViewById(R.id.confilm_item);
        final LinearLayout dialog_layout = (LinearLayout) dialog.findViewById(R.id.dialog_layout);
        ok_btn.setText(ok_text);
        ok_btn.setVisibility(View.VISIBLE);
        desc.setText(content);
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                setDialoDialogEffect(dialog_layout);
            }
        });
        ok_btn.setOnClickListener(onClickListener);
        return dialog;
    }

    public Dialog getDialog(Context context, String title_text, String content, String ok_text, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.baseDialog);
        dialog.setContentView(R.layout.dialog_normal_one_btn);
        TextView desc = (TextView) dialog.findViewById(R.id.dialog_message_text);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView ok_btn = (TextView) dialog.findViewById(R.id.confilm_item);
        final LinearLayout dialog_layout = (LinearLayout) dialog.findViewById(R.id.dialog_layout);
        ok_btn.setText(ok_text);
        ok_btn.setVisibility(View.VISIBLE);
        desc.setText(content);
        title.setText(title_text);
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                setDialoDialogEffect(dialog_layout);
            }
        });
        ok_btn.setOnClickListener(onClickListener);
        return dialog;
    }

    /**
     * 单按钮的dialog
     */
    public Dialog showOnbuttonDialog(String content, String ok_text) {
        // Uses the context field, so this instance must come from the Context constructor.
        final Dialog dialog = new Dialog(context, R.style.baseDialog);
        dialog.setContentView(R.layout.dialog_normal_one_btn);
        TextView desc = (TextView) dialog.findViewById(R.id.dialog_message_text);
        TextView ok_btn = (TextView) dialog.findViewById(R.id.confilm_item);
        final LinearLayout dialog_layout = (LinearLayout) dialog.findViewById(R.id.dialog_layout);
        ok_btn.setText(ok_text);
        ok_btn.setVisibility(View.VISIBLE);
        desc.setText(content);
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                setDialoDialogEffect(dialog_layout);
            }
        });
        // Unlike the other factories, the OK button dismisses the dialog itself, so the caller
        // gets no click callback.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * onShow reads the field when the dialog is shown, so the new effect also applies to dialogs
     * that are already built but not yet shown.
     */
    public void setDialogEffect(Effectstype mtype) {
        this.type = mtype;
    }

    /**
     * Returns null if no effect was set and no dialog has been shown yet.
     */
    public Effectstype getDialodEffect() {
        return type;
    }

    public void setDialoDialogEffect(View view) {
        // Forces the panel visible before the effect starts, whatever visibility the layout
        // declared.
        view.setVisibility(View.VISIBLE);
        // The default is written back into the field. After the first show, getDialodEffect
        // returns RotateBottom and later shows reuse it.
        if (type == null) {
            type = Effectstype.RotateBottom;
        }
        start(type,view);
    }

    private void start(Effectstype type, View view) {
        BaseEffects animator = type.getAnimator();
        // Only -1 keeps the animator's own duration. Any other value passes through Math.abs: -300
        // becomes 300, and the default 200 is used as is.
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(view);
    }
}
