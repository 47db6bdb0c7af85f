/*
 * Serializable holder for one order's trade number, a free-text note and an enabled flag, exposed
 * only through plain getters and setters. serialVersionUID is fixed at 1.
 */
package com.bradeno.android.activity.order;

import java.io.Serializable;

public class OrderTrackParams implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean enabled;
    private String note;
    private String tradeNumber;

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }
}
