// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.UiSettings (not served by any registry): the
// gesture switches of a map.
package com.baidu.mapapi.map;

public final class UiSettings {

    private boolean gesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        // Stored only; gestures stay unchanged.
        gesturesEnabled = enabled;
    }
}
