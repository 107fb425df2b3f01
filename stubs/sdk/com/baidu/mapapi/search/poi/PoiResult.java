// Stand-in for the Baidu search SDK's PoiResult: one page of the places a keyword search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
	List<PoiInfo> pois;
	int totalPoiNum, totalPageNum;

	/** All the places the search found, on every page. */
	public int getTotalPoiNum() {
		return totalPoiNum;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}

	/** The places on the page asked for. */
	public List<PoiInfo> getAllPoi() {
		return pois;
	}
}
