/*
 * Shows a grey 18dp circle as the right compound drawable while the field is focused and not
 * empty, and empties the field when that area is tapped. updateClear recomputes the drawable at
 * init, on every text change and on every focus change; onTouchEvent detects the tap.
 */
package com.td.app.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear button at its right end while it has focus and text; tapping
 * the button empties it.
 */
public class ClearableEditText extends EditText {
    private Drawable mClear;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        GradientDrawable clear = new GradientDrawable();
        clear.setShape(GradientDrawable.OVAL);
        clear.setColor(0xFFBBBBBB);
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        // Bounds must be set because setCompoundDrawables draws at these bounds. At density 3 the
        // button is 54x54 px.
        clear.setBounds(0, 0, size, size);
        mClear = clear;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClear();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClear();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    private void updateClear() {
        Drawable[] d = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // Only the right slot changes; the left, top and bottom drawables are kept as they are.
        setCompoundDrawables(d[0], d[1], show ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit test on release: x must fall within the right padding plus the button width. For
        // example, width 300, padding 10 and a 54 px button need an x of 236 or more.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getBounds().width()) {
            // Emptying the text fires onTextChanged, which hides the button again. Returning true
            // skips the normal touch handling for this event.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
