/*
 * Builds a vertical pair of "+" and "-" buttons in code. Once setMapView has given it a map, each
 * click moves that map's zoom by one level. It reads the current zoom from the map, steps it,
 * clamps it to 3..21, applies it, and then updates which buttons are enabled.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;

/**
 * The "+" and "-" buttons of a map: each moves the map one zoom level, and a button is disabled
 * at its end of the zoom range (3 to 21, the map's levels).
 */
public class ZoomControlView extends LinearLayout implements View.OnClickListener {

    private static final int MIN_ZOOM = 3;
    private static final int MAX_ZOOM = 21;

    private final Button zoomInButton;
    private final Button zoomOutButton;
    private MapView mapView;

    public ZoomControlView(Context context) {
        this(context, null);
    }

    public ZoomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        zoomInButton = new Button(context);
        zoomInButton.setText("+");
        zoomOutButton = new Button(context);
        zoomOutButton.setText("-");
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        addView(zoomInButton);
        addView(zoomOutButton);
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v) {
        // Clicks made before setMapView are ignored.
        if (mapView == null) {
            return;
        }
        // The map's zoom is a float, and rounding it first makes steps land on whole levels: 15.6
        // plus one "+" click gives 17.
        int level = Math.round(mapView.getMap().getMapStatus().zoom) + (v == zoomInButton ? 1 : -1);
        // Clamping keeps a click at either end on the same level, so 21 + 1 stays 21.
        level = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(level));
        refreshZoomButtonStatus(level);
    }

    /** Enables the buttons that can still move the map from this zoom level. */
    public void refreshZoomButtonStatus(int level) {
        zoomInButton.setEnabled(level < MAX_ZOOM);
        zoomOutButton.setEnabled(level > MIN_ZOOM);
    }
}
