package com.bradeno.common.model;

/**
 * Asks the home page to show the order tab, or to reload it when it is already shown.
 */
public class ReferenceOrderListEvent {
}
