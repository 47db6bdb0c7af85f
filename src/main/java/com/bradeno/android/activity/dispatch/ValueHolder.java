/*
 * Mutable wrapper for a single int, so code that shares one instance sees each update.
 */
package com.bradeno.android.activity.dispatch;

public class ValueHolder {

    private int value;

    public ValueHolder(int value){
        setValue(value);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
