/*
 * Wraps one int fixed at construction; there is a getter but no setter.
 */
package com.draleno.module.majorclient.model.entity;

public class IntValue {
    private int value;
    public IntValue(int value){
        this.value=value;
    }
    public int getValue(){
        return value;
    }
}
