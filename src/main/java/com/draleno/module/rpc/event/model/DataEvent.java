/*
 * Both fields are final and set only by the constructor. Type has the single constant area, and
 * data may be any value, null included.
 */
package com.draleno.module.rpc.event.model;

/**
 * EventBus event carrying one picked value; type tells the subscribers what was picked.
 */
public class DataEvent<T> {

    public enum Type {
        area
    }

    public final Type type;
    private final T data;

    public DataEvent(Type type, T data) {
        this.type = type;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
