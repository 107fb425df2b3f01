package com.td.app.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.td.app.ui.base.widget.listener.SingleClickHelper;

/**
 * An android.widget.LinearLayout that drops clicks coming within the helper's interval of the last one.
 */
public class LinearLayout extends android.widget.LinearLayout {
    private final SingleClickHelper mClickHelper = new SingleClickHelper();

    public LinearLayout(Context context) {
        super(context);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(l == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickHelper.clickEnable()) {
                    l.onClick(v);
                }
            }
        });
    }
}
