package com.td.app.ui.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's android.widget.ListView; layouts name it where a screen binds this type.
 */
public class ListView extends android.widget.ListView {

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
