/*
 * Puts a caller-supplied view into a titleless dialog and pins the window to the bottom edge at
 * full width. builder returns the dialog so show() can be chained.
 */
package com.td.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A full-width dialog at the bottom of the screen holding the given view.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, which builder does later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BottomDialog builder(View content) {
        setContentView(content);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Set after setContentView, so the window spans the screen width at the content's height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }
}
