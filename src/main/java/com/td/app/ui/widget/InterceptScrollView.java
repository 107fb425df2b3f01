package com.td.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The time picker's scroll view. A wheel inside that needs vertical drags claims them with
 * requestDisallowInterceptTouchEvent, which ScrollView honours.
 */
public class InterceptScrollView extends ScrollView {

    public InterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
