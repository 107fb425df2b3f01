package com.td.app.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.td.app.ui.base.widget.listener.SingleClickHelper;

/**
 * An android.widget.TextView that drops clicks coming within the helper's interval of the last one.
 */
public class TextView extends android.widget.TextView {
    private final SingleClickHelper mClickHelper = new SingleClickHelper();

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(mClickHelper.wrap(l));
    }
}
