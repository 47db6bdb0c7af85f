package com.bradeno.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixlaria.goodstaxi.R;

/** Three waypoints as the server stores them (a loading, an unloading and a plain one: load types 0, 1 and 2), and their check on a list row. */
public final class Waypoints {

    private Waypoints() {
    }

    public static JsonArray three() {
        JsonArray points = new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonObject point = new JsonObject();
            point.addProperty("loadtype", String.valueOf(i));
            point.addProperty("pointaddress", "途经点" + i);
            points.add(point);
        }
        return points;
    }

    /** The row's waypoint block (laid out by Tap.row) stacks the three, each with a mark (a picture of some area) and its address. */
    public static void shown(View way) {
        assertEquals(3, ((ViewGroup) way).getChildCount());
        for (int i = 0; i < 3; i++) {
            View mark = ((ViewGroup) way).getChildAt(i).findViewById(R.id.addressesIcon);
            TextView address = (TextView) ((ViewGroup) way).getChildAt(i).findViewById(R.id.ff_starting);
            assertTrue(((ViewGroup) way).getChildAt(i).getLeft() == 0 && mark.isShown() && mark.getWidth() > 0
                    && mark.getBackground() != null && address.getWidth() > 0);
            assertEquals("途经点" + i, address.getText().toString());
        }
    }
}
