// Stand-in for the Baidu map SDK's BitmapDescriptor: the image a marker is drawn with.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
