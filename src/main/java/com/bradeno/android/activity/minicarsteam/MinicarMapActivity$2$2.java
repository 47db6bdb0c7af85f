/*
 * Shows a driver's info window once the map finishes moving to a tapped marker. The marker click
 * listener sets the activity's pendingInfoWindow flag, starts the camera animation and registers
 * this object with the view and position to show.
 */
package com.bradeno.android.activity.minicarsteam;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

class MinicarMapActivity$2$2 implements BaiduMap.OnMapStatusChangeListener {
    final View view;
    final MinicarMapActivity$2 markerListener;
    final LatLng position;

    MinicarMapActivity$2$2(MinicarMapActivity$2 markerListener, View view, LatLng position) {
        this.markerListener = markerListener;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (this.markerListener.activity.pendingInfoWindow) {
            // Cleared before showing, so later map moves, such as the user panning, do not reopen
            // the window until a marker is tapped again.
            this.markerListener.activity.pendingInfoWindow = false;
            this.markerListener.activity.infoWindow = new InfoWindow(this.view, this.position, -130);
            MinicarMapActivity.baiduMap.showInfoWindow(this.markerListener.activity.infoWindow);
        }

    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
    }
}
