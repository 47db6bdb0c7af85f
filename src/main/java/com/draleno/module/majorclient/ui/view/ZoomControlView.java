/*
 * Inflates a layout holding the zoomin and zoomout views and acts as their click listener. Each
 * click reads the map's current zoom, steps it by one within 3 to 21, applies it and updates which
 * buttons are enabled. Clicks do nothing until setMapView is called.
 */
package com.draleno.module.majorclient.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.draleno.module.majorclient.R;

/**
 * Zoom in / zoom out buttons over a map; each button is disabled at its end of the zoom range.
 */
public class ZoomControlView extends LinearLayout implements View.OnClickListener {

    private static final int MIN_ZOOM = 3;
    private static final int MAX_ZOOM = 21;

    private View zoomInButton;
    private View zoomOutButton;
    private MapView mapView;

    public ZoomControlView(Context context) {
        this(context, null);
    }

    public ZoomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.zoom_controls_layout, this, true);
        zoomInButton = findViewById(R.id.zoomin);
        zoomOutButton = findViewById(R.id.zoomout);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Only clicks here call this, so a zoom changed by gestures leaves the buttons as they were
     * unless a caller passes the new level.
     */
    public void updateZoomButtons(int zoom) {
        zoomInButton.setEnabled(zoom < MAX_ZOOM);
        zoomOutButton.setEnabled(zoom > MIN_ZOOM);
    }

    @Override
    public void onClick(View v) {
        if (mapView == null) {
            return;
        }
        BaiduMap map = mapView.getMap();
        // E.g. zoom 20.6 rounds to 21, plus one is 22, and the clamp below brings it back to 21,
        // which disables zoom-in.
        int zoom = Math.round(map.getMapStatus().zoom) + (v == zoomInButton ? 1 : -1);
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
        updateZoomButtons(zoom);
    }
}
