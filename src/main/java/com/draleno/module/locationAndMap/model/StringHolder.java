/*
 * Mutable holder for a single String, set at construction and replaceable through the setter.
 */
package com.draleno.module.locationAndMap.model;

public class StringHolder {

  private String text;

  public String getText() {
    return text;
  }

  public void setText(final String text) {
    this.text = text;
  }

  public StringHolder(final String text) {
    this.text = text;
  }

}
