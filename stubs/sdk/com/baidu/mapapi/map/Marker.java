// Stand-in for the Baidu map SDK's Marker: a marker on a map (this map draws none).
package com.baidu.mapapi.map;

public class Marker {
	/** MarkerOptions.title is never called, so no marker has a title. */
	public String getTitle() {
		return null;
	}
}
