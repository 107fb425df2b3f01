package com.td.app.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.td.app.ui.base.widget.listener.SingleClickHelper;

/**
 * An android.widget.RelativeLayout that drops clicks coming within the helper's interval of the last one.
 */
public class RelativeLayout extends android.widget.RelativeLayout {
    private final SingleClickHelper mClickHelper = new SingleClickHelper();

    public RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(mClickHelper.wrap(l));
    }
}
