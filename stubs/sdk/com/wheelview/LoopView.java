// Stand-in for the wheel view library's LoopView: a wheel of text items; a vertical drag turns it,
// and the listener hears the index it settles on.
package com.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<String> items = new ArrayList<>();
	private int selected, initPosition, itemsVisible = 5, miniWidth;
	private boolean loop = true;
	private float downY;
	private OnItemSelectedListener listener;

	public LoopView(Context context) {
		this(context, null);
	}

	public LoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		setTextSize(16);
	}

	public void setItems(List<String> items) {
		this.items = new ArrayList<>(items);
		selected = index(initPosition);
		requestLayout();
		invalidate();
	}

	public void setInitPosition(int position) {
		initPosition = position;
		selected = index(position);
		invalidate();
	}

	public void setListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	public void setViewPadding(int left, int top, int right, int bottom) {
		setPadding(left, top, right, bottom);
	}

	public void setTextSize(float sp) {
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
		requestLayout();
	}

	public void setNotLoop() {
		loop = false;
	}

	public void setMiniViewWidth(int width) {
		miniWidth = width;
		requestLayout();
	}

	public void setItemsVisible(int count) {
		itemsVisible = count;
		requestLayout();
	}

	/** The item at a position: wrapped round when looping, else held at the ends. */
	private int index(int position) {
		int n = items.size();
		if (n == 0) {
			return 0;
		}
		return loop ? ((position % n) + n) % n : Math.max(0, Math.min(n - 1, position));
	}

	private float itemHeight() {
		return paint.getTextSize() * 2;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		float w = miniWidth;
		for (String s : items) {
			w = Math.max(w, paint.measureText(s));
		}
		setMeasuredDimension(resolveSize((int) w + getPaddingLeft() + getPaddingRight(), widthSpec),
				resolveSize((int) (itemHeight() * itemsVisible) + getPaddingTop() + getPaddingBottom(), heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = itemHeight(), cx = getWidth() / 2f, cy = getHeight() / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, paint);
		canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, paint);
		for (int i = -itemsVisible / 2; i <= itemsVisible / 2 && !items.isEmpty(); i++) {
			int p = selected + i;
			if (!loop && (p < 0 || p >= items.size())) {
				continue;
			}
			paint.setColor(i == 0 ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xAA, 0xAA, 0xAA));
			// Items are drawn flat and evenly spaced, whereas the library's wheel curves them like
			// a drum.
			canvas.drawText(items.get(index(p)), cx, cy + i * h - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Each drag step snaps the wheel a whole item, and it stops the moment the finger
			// lifts, with no fling or easing. The library's wheel keeps turning after a fling and
			// settles before it reports the index.
			int steps = Math.round((downY - event.getY()) / itemHeight());
			if (steps != 0) {
				selected = index(selected + steps);
				downY -= steps * itemHeight();
				invalidate();
			}
			if (event.getAction() == MotionEvent.ACTION_UP && listener != null && !items.isEmpty()) {
				listener.onItemSelected(selected);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
