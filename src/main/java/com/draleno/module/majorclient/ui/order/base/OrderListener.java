/*
 * Actions on a single TradeOrderInfo2; OrderBaseFragment implements them by forwarding each
 * non-null order to OrderManager.
 */
package com.draleno.module.majorclient.ui.order.base;

import com.draleno.module.rpc.response.ehuodiapi.TradeOrderInfo2;

public interface OrderListener {
    /**
     * 找货
     */
    void locateOrder(TradeOrderInfo2 order);

    void refreshOrder(TradeOrderInfo2 order, int position);

    /**
     * 委派司机接单
     */
    void handleOrder(TradeOrderInfo2 order);
}
