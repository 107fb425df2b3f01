// Stand-in for the Baidu search SDK's PoiSearch: matches its places by keyword and answers the first page, no network.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		String kw = option.keyword == null ? "" : option.keyword.trim();
		List<PoiInfo> found = new ArrayList<>();
		boolean inCity = option.city != null && Place.CITY.startsWith(option.city.replace("市", ""));
		for (Place p : Place.all()) {
			if (inCity && !kw.isEmpty()
					&& (p.name.contains(kw) || p.address().contains(kw) || kw.contains(p.street))) {
				PoiInfo info = new PoiInfo();
				info.name = p.name;
				info.address = p.address();
				info.phoneNum = p.phone;
				info.location = p.location;
				found.add(info);
			}
		}
		final PoiResult r = new PoiResult();
		List<PoiInfo> page = found.subList(0, Math.min(found.size(), option.pageCapacity));
		r.totalPoiNum = found.size();
		r.totalPageNum = (found.size() + option.pageCapacity - 1) / option.pageCapacity;
		if (page.isEmpty()) {
			r.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			r.pois = new ArrayList<>(page);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(r);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
