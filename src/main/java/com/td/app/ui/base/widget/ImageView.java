package com.td.app.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.td.app.ui.base.widget.listener.SingleClickHelper;

/**
 * An android.widget.ImageView that drops clicks coming within the helper's interval of the last one.
 */
public class ImageView extends android.widget.ImageView {
    private final SingleClickHelper mClickHelper = new SingleClickHelper();

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
