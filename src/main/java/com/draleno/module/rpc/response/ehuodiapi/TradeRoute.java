/*
 * Holds a route's type, order mode, waypoint count, delegate rate and its list of TradeWaypoint
 * entries, all filled by Gson. waypointNum is text sent separately from the list, so nothing keeps
 * it equal to the list's size. getWaypoints is an alias for getTradeWaypoints.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TradeRoute {
    /**
     * 'routetype':'01回头货 02当前货',
     */
    @SerializedName("routetype")
    private String routeType;
    /**
     * 订单类型 01自抢单 02司派单
     */
    @SerializedName("orderway")
    private String orderWay;

    /**
     * 路线途径点个数
     */
    @SerializedName("waypointnum")
    private String waypointNum;

    /**
     * 委派费率
     */
    @SerializedName("delegaterate")
    private String delegateRate;

    /**
     * 贸易路线途经点列表
     */
    @SerializedName("tradewaypoints")
    private ArrayList<TradeWaypoint> tradeWaypoints;

    public String getDelegateRate() {
        return delegateRate;
    }

    public void setDelegateRate(String delegateRate) {
        this.delegateRate = delegateRate;
    }

    public void setTradeWaypoints(ArrayList<TradeWaypoint> tradeWaypoints) {
        this.tradeWaypoints = tradeWaypoints;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(String orderWay) {
        this.orderWay = orderWay;
    }

    public String getWaypointNum() {
        return waypointNum;
    }

    public void setWaypointNum(String waypointNum) {
        this.waypointNum = waypointNum;
    }

    /**
     * Returns the stored ArrayList itself, so callers that add or remove waypoints change this
     * route; it is null when the tradewaypoints key is absent.
     */
    public ArrayList<TradeWaypoint> getTradeWaypoints() {
        return tradeWaypoints;
    }

    public ArrayList<TradeWaypoint> getWaypoints() {
        return getTradeWaypoints();
    }
}
