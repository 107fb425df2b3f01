// Stand-in for the Baidu map SDK's BaiduMap: keeps the status it is given and reports moves; it draws no
// markers or my-location layer.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	private final Handler main = new Handler(Looper.getMainLooper());
	// The map opens on Xiamen, the city of the stand-in's places.
	private MapStatus status = new MapStatus(new LatLng(24.4798, 118.0894), 12f);
	OnMapStatusChangeListener statusChangeListener;
	OnMapTouchListener touchListener;

	public void setMapType(int type) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		final MapStatus old = status;
		status = update.applyTo(status);
		if (status.target == old.target) {
			return;
		}
		// A move reaches the listener later, on the main thread, as the SDK's own moves do.
		final MapStatus s = status;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (statusChangeListener != null) {
					statusChangeListener.onMapStatusChangeStart(old);
					statusChangeListener.onMapStatusChange(s);
					statusChangeListener.onMapStatusChangeFinish(s);
				}
			}
		});
	}

	/** A finger drag of (dx, dy) pixels pans the centre the other way; the listener hears each step at once. */
	void drag(float dx, float dy, int action) {
		if (statusChangeListener == null) return;
		if (action == MotionEvent.ACTION_MOVE) {
			double deg = 360 / (256 * Math.pow(2, status.zoom));
			MapStatus old = status;
			status = new MapStatus(new LatLng(status.target.latitude + dy * deg, status.target.longitude - dx * deg), status.zoom);
			statusChangeListener.onMapStatusChangeStart(old);
			statusChangeListener.onMapStatusChange(status);
		} else if (action == MotionEvent.ACTION_UP) {
			statusChangeListener.onMapStatusChangeFinish(status);
		}
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void clear() {
	}

	public void addOverlay(OverlayOptions options) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		touchListener = listener;
	}
}
