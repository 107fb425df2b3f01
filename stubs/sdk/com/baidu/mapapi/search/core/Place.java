// The Baidu search stand-in's own small list of places in Xiamen, which GeoCoder and PoiSearch answer from.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Place {
	public static final String CITY = "厦门市";
	// name | district | street | street number | latitude | longitude | phone
	private static final String[] ROWS = {
			"中山路步行街|思明区|中山路|1号|24.4557|118.0805|",
			"鼓浪屿|思明区|龙头路|2号|24.4477|118.0667|0592-2060777",
			"厦门大学|思明区|思明南路|422号|24.4376|118.0969|0592-2180000",
			"南普陀寺|思明区|思明南路|515号|24.4410|118.0968|0592-2087282",
			"中山公园|思明区|公园南路|1号|24.4610|118.0940|",
			"白鹭洲公园|思明区|白鹭洲路|1号|24.4770|118.1010|",
			"万象城|思明区|湖滨东路|99号|24.4800|118.1168|0592-3386666",
			"厦门火车站|思明区|厦禾路|900号|24.4697|118.1140|",
			"曾厝垵|思明区|环岛南路|3号|24.4267|118.1237|",
			"厦门国际会展中心|思明区|会展路|198号|24.4950|118.1860|0592-5959898",
			"SM城市广场|湖里区|嘉禾路|468号|24.5050|118.1320|0592-5720000",
			"湖里万达广场|湖里区|仙岳路|4666号|24.5170|118.1690|",
			"厦门高崎国际机场|湖里区|翔云一路|2号|24.5440|118.1277|0592-5706078",
			"集美学村|集美区|嘉庚路|1号|24.5780|118.0990|",
			"厦门北站|集美区|岑东路|1号|24.6350|118.0757|",
	};

	public final String name, district, street, streetNumber, phone;
	public final LatLng location;

	private Place(String row) {
		String[] f = row.split("\\|", -1);
		name = f[0];
		district = f[1];
		street = f[2];
		streetNumber = f[3];
		location = new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5]));
		phone = f[6];
	}

	public String address() {
		return CITY + district + street + streetNumber;
	}

	public static List<Place> all() {
		List<Place> list = new ArrayList<>();
		for (String row : ROWS) {
			list.add(new Place(row));
		}
		return list;
	}

	/** Distance in kilometres between two points (haversine). */
	public static double km(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
		return 12742 * Math.asin(Math.sqrt(h));
	}
}
