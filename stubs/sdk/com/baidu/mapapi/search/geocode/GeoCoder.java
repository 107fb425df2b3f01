// Stand-in for the Baidu search SDK's GeoCoder: answers from the nearest of its places, no network.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Place;

public class GeoCoder {
	/** A point farther than this from every place has no address. */
	private static final double MAX_KM = 50;
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult r = new ReverseGeoCodeResult();
		r.location = option.location;
		Place nearest = null;
		for (Place p : Place.all()) {
			if (r.location != null && Place.km(p.location, r.location) <= MAX_KM
					&& (nearest == null || Place.km(p.location, r.location) < Place.km(nearest.location, r.location))) {
				nearest = p;
			}
		}
		if (nearest == null) {
			r.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			r.address = nearest.address();
			// Only street and street number are filled here, while the SDK's address component
			// also gives province, city and district.
			r.addressDetail = new ReverseGeoCodeResult.AddressComponent();
			r.addressDetail.street = nearest.street;
			r.addressDetail.streetNumber = nearest.streetNumber;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(r);
				}
			}
		});
		return true;
	}
}
