// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapPoi (not served by any registry).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {

    /**
     * Never set here, so both getters give null; the SDK fills them in.
     */
    private String name;
    private LatLng position;

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
