// Stand-in for the Baidu map SDK's Marker: a marker added to a map.
package com.baidu.mapapi.map;

public class Marker {
	final MarkerOptions options;

	Marker(MarkerOptions options) {
		this.options = options;
	}

	/** MarkerOptions.title is never called, so no marker has a title. */
	public String getTitle() {
		return null;
	}
}
