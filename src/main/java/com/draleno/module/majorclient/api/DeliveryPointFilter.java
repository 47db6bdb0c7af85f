/*
 * Returns a new list holding only the entries whose load type is "1", in their original order; a
 * null input yields an empty list rather than null.
 */
package com.draleno.module.majorclient.api;

import com.draleno.module.rpc.response.ehuodiapi.TradeDetail3;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the unloading points of an order: load type "1".
 */
public class DeliveryPointFilter implements ListFilter {

    @Override
    public List<TradeDetail3> filter(List<TradeDetail3> list) {
        List<TradeDetail3> points = new ArrayList<>();
        if (list != null) {
            for (TradeDetail3 point : list) {
                // Comparing from the literal side means an entry with a null load type is skipped
                // instead of throwing.
                if ("1".equals(point.getLoadType())) {
                    points.add(point);
                }
            }
        }
        return points;
    }
}
