/*
 * Empty marker interface that declares no methods or constants.
 */
package com.bradeno.android.activity.order.callback;

public interface OrderTag {
}
