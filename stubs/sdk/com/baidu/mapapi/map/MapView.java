// Stand-in for the Baidu map SDK's MapView: a plain view of one colour; a drag moves its map's centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();
	private float lastX, lastY;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xD8));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
	}

	public void showScaleControl(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	/**
	 * Each touch is read only as a one-finger pan of the centre, unlike the SDK's map view, which
	 * also zooms on a pinch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (map.touchListener != null) {
			map.touchListener.onTouch(event);
		}
		map.drag(event.getX() - lastX, event.getY() - lastY, event.getAction());
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
