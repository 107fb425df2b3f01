// Stand-in for the PhotoView library's Info: where a PhotoView's image sits and at what scale.
package com.bm.library;

import android.graphics.RectF;

public class Info {
	public final RectF rect;
	public final float scale;

	Info(RectF rect, float scale) {
		this.rect = rect;
		this.scale = scale;
	}
}
