// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.route.OnGetRoutePlanResultListener (not
// served by any registry). The SDK's older and newer versions differ in the last three callbacks; here
// they have empty defaults, so listeners written against either version fit.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    default void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    default void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    default void onGetBikingRouteResult(BikingRouteResult result) {
    }
}
