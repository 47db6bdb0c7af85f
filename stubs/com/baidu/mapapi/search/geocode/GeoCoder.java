// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.geocode.GeoCoder (not served by any
// registry): reverseGeoCode answers, on the main thread, with the address of the nearest place of the
// local place list (PlaceList).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (listener == null || option.location == null) {
            return false;
        }
        // Even a point far from every listed place gets one of the ten addresses, unlike the SDK,
        // which resolves the point itself.
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location,
                PlaceList.nearest(option.location.latitude, option.location.longitude));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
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
