// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (not served by any registry).
// The position is a setting: the system property "stub.location" ("latitude,longitude"), or a fix a
// test sets with setSimulatedLocation; without either it is the first place of the local place list.
// The address parts come from the nearest place of that list. start() and requestLocation() deliver
// the fix to the registered listeners on the main thread, and a scan span of 1000 ms or more repeats it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private static BDLocation simulated;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliver();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored in this stub, while the SDK's client uses it to reach its location
     * service.
     */
    public LocationClient(Context context) {
    }

    /** Sets the fix that every client delivers from now on; null goes back to the setting. */
    public static void setSimulatedLocation(BDLocation location) {
        simulated = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : new LocationClientOption(option);
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    public boolean isStarted() {
        return started;
    }

    /** Returns 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    deliver();
                }
            }
        });
        return 0;
    }

    private void deliver() {
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(currentLocation());
        }
    }

    private BDLocation currentLocation() {
        if (simulated != null) {
            return new BDLocation(simulated);
        }
        double latitude;
        double longitude;
        String setting = System.getProperty("stub.location");
        if (setting != null && setting.contains(",")) {
            String[] parts = setting.split(",");
            latitude = Double.parseDouble(parts[0].trim());
            longitude = Double.parseDouble(parts[1].trim());
        } else {
            latitude = PlaceList.PLACES[0].latitude;
            longitude = PlaceList.PLACES[0].longitude;
        }
        BDLocation location = new BDLocation();
        location.setLocType(option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        // The coordinate type set on the option is not applied here: the position goes out as
        // read, whereas the SDK converts the fix into the chosen coordinate system.
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setRadius(option.openGps ? 10f : 40f);
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        PlaceList.Place place = PlaceList.nearest(latitude, longitude);
        // The address is filled in here whatever isNeedAddress says, while the SDK leaves the
        // address parts empty unless that option is on.
        location.setAddress("中国", place.province, place.city, place.district, place.street, place.streetNumber);
        return location;
    }
}
