/*
 * Empty class with no fields or methods; its instances carry no state.
 */
package com.landicorp.mpos;

public class Order {
}
