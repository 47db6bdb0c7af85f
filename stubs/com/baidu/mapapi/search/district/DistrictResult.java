// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.district.DistrictResult (not served by any registry).
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DistrictResult extends SearchResult {

    private final String cityName;
    private final LatLng centerPt;
    private final List<List<LatLng>> polylines;

    DistrictResult(String cityName, LatLng centerPt, List<List<LatLng>> polylines) {
        super(centerPt == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        this.cityName = cityName;
        this.centerPt = centerPt;
        this.polylines = polylines;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLng getCenterPt() {
        return centerPt;
    }

    public List<List<LatLng>> getPolylines() {
        return polylines;
    }
}
