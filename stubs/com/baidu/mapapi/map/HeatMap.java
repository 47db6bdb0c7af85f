// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.HeatMap (not served by any registry): the points
// of a heat map layer.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatMap {

    BaiduMap map;
    private final List<LatLng> data;

    HeatMap(List<LatLng> data) {
        this.data = data;
    }

    public List<LatLng> getData() {
        return data;
    }

    public void removeHeatMap() {
        if (map != null) {
            map.heatMap = null;
            map = null;
        }
    }

    public static class Builder {
        private List<LatLng> data;

        public Builder data(Collection<LatLng> data) {
            this.data = new ArrayList<LatLng>(data);
            return this;
        }

        public HeatMap build() {
            return new HeatMap(data);
        }
    }
}
