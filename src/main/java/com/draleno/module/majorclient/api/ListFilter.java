/*
 * Declares one operation that takes a list of TradeDetail3 and returns the filtered list.
 */
package com.draleno.module.majorclient.api;

import com.draleno.module.rpc.response.ehuodiapi.TradeDetail3;

import java.util.List;

/**
 * 列表过滤
 */
public interface ListFilter {
    List<TradeDetail3> filter(List<TradeDetail3> list);
}
