// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Polyline (not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {

    List<LatLng> points;
    int width;
    int color;
    boolean dottedLine;
    BitmapDescriptor customTexture;
}
