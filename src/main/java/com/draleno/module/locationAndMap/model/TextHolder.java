/*
 * Mutable box around one String value, given to the constructor and changeable later through
 * setText.
 */
package com.draleno.module.locationAndMap.model;

public class TextHolder {

  private String text;

  public TextHolder(final String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public void setText(final String text) {
    this.text = text;
  }

}
