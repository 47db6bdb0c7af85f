/*
 * A serializable bean with two independent string fields, both null until set. serialVersionUID is
 * fixed at 1, so serialized forms stay compatible while the fields stay the same.
 */
package com.draleno.module.majorclient.model.entity;

import java.io.Serializable;

public class StringPair implements Serializable{

    private static final long serialVersionUID = 1L;

    private String first;
    private String second;

    public String getFirst() {
        return first;
    }
    public void setFirst(String first) {
        this.first = first;
    }
    public String getSecond() {
        return second;
    }
    public void setSecond(String second) {
        this.second = second;
    }

}
