/*
 * Holds one self-check row's name and state. The state can change after construction while the
 * name stays fixed.
 */
package com.bradeno.android.activity.myCenter.attribute;

import java.io.Serializable;

/**
 * One row of the self-check list (DriverStateDetectionActivity): its name and its state, which
 * DriverStateDetectionAdapter draws.
 */
public class DetectionItem implements Serializable {

    /**
     * Boxed Integer, but the constructor and setter accept only int, so getState never returns
     * null.
     */
    private Integer state;
    private String name;

    public DetectionItem(int state, String name) {
        this.state = state;
        this.name = name;
    }

    public Integer getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }
}
