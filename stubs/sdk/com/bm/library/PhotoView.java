// Stand-in for the PhotoView library's PhotoView: an ImageView that, once enabled, zooms on a double tap
// (up to the max scale) and still passes single taps and long presses to its listeners.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private float maxScale = 2.5f;
	private boolean gesturesOn;
	private final GestureDetector gestures;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public void onLongPress(MotionEvent e) {
				performLongClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScaleX() > 1f ? 1f : maxScale;
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	public void enable() {
		gesturesOn = true;
	}

	public void setMaxScale(float maxScale) {
		this.maxScale = maxScale;
	}

	public Info getInfo() {
		return new Info();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gesturesOn ? gestures.onTouchEvent(event) : super.onTouchEvent(event);
	}
}
