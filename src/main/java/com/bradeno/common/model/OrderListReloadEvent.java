package com.bradeno.common.model;

/**
 * Asks the order list to reload.
 */
public class OrderListReloadEvent {
}
