/*
 * A mutable holder for one string, set at construction and replaceable through setText.
 */
package com.draleno.module.majorclient.model.entity;

public class Text {

    private String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
