// Stand-in for the FloatingActionButton library's ObservableScrollView: a ScrollView (its scrolls are
// observed through View.setOnScrollChangeListener).
package com.melnykov.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
