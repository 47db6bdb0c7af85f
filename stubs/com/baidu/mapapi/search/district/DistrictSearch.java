// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.district.DistrictSearch (not served by any
// registry): a city of the local place list (PlaceList) answers, on the main thread, with its first place
// as centre and, as outline, a closed square 0.15 degrees around it; another city is not found.
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DistrictSearch {

    private static final double HALF_SIDE = 0.15;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener listener;

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        if (listener == null) {
            return false;
        }
        PlaceList.Place place = option.cityName == null || option.cityName.length() == 0 ? null : PlaceList.city(option.cityName);
        final DistrictResult result;
        if (place == null) {
            result = new DistrictResult(null);
        } else {
            double lat = place.latitude;
            double lng = place.longitude;
            List<List<LatLng>> outline = new ArrayList<List<LatLng>>();
            outline.add(Arrays.asList(new LatLng(lat + HALF_SIDE, lng - HALF_SIDE), new LatLng(lat + HALF_SIDE, lng + HALF_SIDE),
                    new LatLng(lat - HALF_SIDE, lng + HALF_SIDE), new LatLng(lat - HALF_SIDE, lng - HALF_SIDE),
                    new LatLng(lat + HALF_SIDE, lng - HALF_SIDE)));
            result = new DistrictResult(outline);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDistrictResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
