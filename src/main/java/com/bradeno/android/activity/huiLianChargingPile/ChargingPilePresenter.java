/*
 * Turns map-screen actions into asynchronous EhuodiApi requests and passes each result back to the
 * owning ChargingPileActivity. Every request is built with ApiClient.create and sends the
 * "app_stoken" preference as its last argument. It is then enqueued with an ApiCallback bound to
 * the activity. Depending on the call, the result updates the activity's charging state, redraws
 * station markers on its baiduMap with its stationIcon, opens a station detail dialog, or starts
 * the charging-confirmation screen. Every callback's onFinish dismisses LoadingBoxDialog, but only
 * loadCurrentOrder and loadBusinessPolicy show it first.
 */
package com.bradeno.android.activity.huiLianChargingPile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.GetStationDetailById;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetail2;
import com.draleno.module.rpc.response.ehuodiapi.StationAddress;
import com.bradeno.android.dialog.ElectricPileDetailsDialog;
import com.bradeno.common.util.ToastUtils;

import java.util.List;

import retrofit2.Call;

public class ChargingPilePresenter {

    /**
     * Screen this presenter serves; it is handed to every ApiCallback, and every callback reads
     * its map and icon or calls back into it.
     */
    private ChargingPileActivity activity;

    public ChargingPilePresenter(ChargingPileActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the user's current order and tells the activity whether one exists, using the
     * null-ness of the data as the signal.
     */
    public void loadCurrentOrder() {
        ApiCallback<ApiResponse<OrderDetail2>> callback = new ApiCallback<ApiResponse<OrderDetail2>>(activity) {

            @Override
            public void onResult(@NonNull ApiResponse<OrderDetail2> response) {
                super.onResult(response);
                if (!response.isFailed() && response.getData() != null) {
                    activity.updateChargingState(true, response.getData());
                } else if (!response.isFailed() && response.getData() == null) {
                    activity.updateChargingState(false, null);
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<OrderDetail2>> call, boolean isUnauthorized) {
                super.onFinish(call, isUnauthorized);
                // Closes the loading dialog that was shown just before the request was enqueued.
                LoadingBoxDialog.dismiss();
            }
        };

        LoadingBoxDialog.show(activity);
        ApiClient.create(EhuodiApi.class).currentOrder(AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * Searches stations by keyword and replaces the markers with one per result that has
     * coordinates. Each marker stores its station id under "entityId" in its extra-info Bundle.
     */
    public void searchPois(String keyword) {
        ApiCallback<ApiResponse<List<StationAddress>>> callback = new ApiCallback<ApiResponse<List<StationAddress>>>(activity) {

            @Override
            public void onResult(@NonNull ApiResponse<List<StationAddress>> response) {
                super.onResult(response);
                if (!response.isFailed() && response.getData() != null) {
                    // An empty list never reaches clear(), so the markers from the previous search
                    // stay on the map.
                    if (response.getData() != null && response.getData().size() > 0) {
                        List<StationAddress> addresses = response.getData();
                        activity.baiduMap.clear();
                        for (int i = 0; i < addresses.size(); i++) {
                            StationAddress address = addresses.get(i);
                            // Results missing either coordinate are skipped while the others are
                            // still drawn; if none has coordinates, the map is left empty after
                            // clear().
                            if (TextUtils.isEmpty(address.getLatitude()) || TextUtils.isEmpty(address.getLongitude())) {
                                continue;
                            }

                            // Coordinates arrive as strings; a non-numeric value makes parseDouble
                            // throw NumberFormatException out of onResult, and later results are
                            // not drawn.
                            LatLng latLng = new LatLng(Double.parseDouble(address.getLatitude()), Double.parseDouble(address.getLongitude()));
                            MarkerOptions overlayOptions = new MarkerOptions().position(latLng).icon(activity.stationIcon).zIndex(0);
                            overlayOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
                            Bundle bundle = new Bundle();
                            bundle.putString("entityId", address.getStationId());
                            overlayOptions.extraInfo(bundle);
                            activity.baiduMap.addOverlay(overlayOptions);
                        }
                    }
                } else if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<StationAddress>>> call, boolean isUnauthorized) {
                super.onFinish(call, isUnauthorized);
                LoadingBoxDialog.dismiss();
            }
        };

        // Passes the keyword with the fixed "GCJ02" coordinate-system and "ehuodi" arguments; no
        // loading dialog is shown for this search even though onFinish dismisses one.
        ApiClient.create(EhuodiApi.class).selectPoisByConditions(keyword, "GCJ02", "ehuodi", AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * Fetches the single nearest station for the given lng, lat and radius strings, shows it as
     * the only marker and animates the camera onto it.
     */
    public void loadNearestStation(String lng, String lat, String radius) {
        ApiCallback<ApiResponse<StationAddress>> callback = new ApiCallback<ApiResponse<StationAddress>>(activity) {

            @Override
            public void onResult(@NonNull ApiResponse<StationAddress> response) {
                super.onResult(response);
                if (!response.isFailed() && response.getData() != null) {
                    StationAddress address = response.getData();
                    // Returning before clear() leaves the previous markers in place and the camera
                    // unmoved when the station has no coordinates.
                    if (TextUtils.isEmpty(address.getLatitude()) || TextUtils.isEmpty(address.getLongitude())) {
                        return;
                    }
                    activity.baiduMap.clear();

                    LatLng latLng = new LatLng(Double.parseDouble(address.getLatitude()), Double.parseDouble(address.getLongitude()));
                    MarkerOptions overlayOptions = new MarkerOptions().position(latLng).icon(activity.stationIcon).zIndex(0);
                    overlayOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
                    Bundle bundle = new Bundle();
                    bundle.putString("entityId", address.getStationId());
                    overlayOptions.extraInfo(bundle);
                    activity.baiduMap.addOverlay(overlayOptions);

                    // Centres on the station at zoom level 12 with an animated transition rather
                    // than a jump.
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(latLng).zoom(12.0f);
                    activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                } else if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<StationAddress>> call, boolean isUnauthorized) {
                super.onFinish(call, isUnauthorized);
                LoadingBoxDialog.dismiss();
            }
        };

        ApiClient.create(EhuodiApi.class).getNearest(lng, lat, radius, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * Opens ElectricPileDetailsDialog for every successful response with data. Only when isMoveTo
     * is true does it also redraw the map with this one station and animate the camera to it.
     */
    public void loadStationDetail(String stationId, String equipment, String domain, boolean isMoveTo) {
        ApiCallback<ApiResponse<GetStationDetailById>> callback = new ApiCallback<ApiResponse<GetStationDetailById>>(activity) {

            @Override
            public void onResult(@NonNull ApiResponse<GetStationDetailById> response) {
                super.onResult(response);
                if (!response.isFailed() && response.getData() != null) {
                    ElectricPileDetailsDialog dialog = new ElectricPileDetailsDialog(activity, response.getData());
                    dialog.show();

                    // With isMoveTo false, the dialog still opens but the markers and camera are
                    // not touched.
                    if (isMoveTo && !TextUtils.isEmpty(response.getData().getLatitude()) && !TextUtils.isEmpty(response.getData().getLongitude())) {
                        activity.baiduMap.clear();

                        GetStationDetailById address = response.getData();
                        // A station without coordinates is not drawn and the map is left as it is.
                        // A non-numeric value still makes parseDouble throw after the dialog is
                        // already shown.
                        LatLng latLng = new LatLng(Double.parseDouble(address.getLatitude()), Double.parseDouble(address.getLongitude()));
                        MarkerOptions overlayOptions = new MarkerOptions().position(latLng).icon(activity.stationIcon).zIndex(0);
                        overlayOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
                        Bundle bundle = new Bundle();
                        bundle.putString("entityId", address.getStationId());
                        overlayOptions.extraInfo(bundle);
                        activity.baiduMap.addOverlay(overlayOptions);

                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(latLng).zoom(12.0f);
                        activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    }
                } else if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<GetStationDetailById>> call, boolean isUnauthorized) {
                super.onFinish(call, isUnauthorized);
                LoadingBoxDialog.dismiss();
            }
        };

        // stationId, equipment and domain are sent as given; none is checked for null or empty
        // here.
        ApiClient.create(EhuodiApi.class).getstationdetailbyid(stationId, equipment, domain, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * Fetches the cheapest station in a city and shows it like loadNearestStation: one marker,
     * camera at zoom 12, and nothing changed when coordinates are missing.
     */
    public void loadCheapestStation(String city) {
        ApiCallback<ApiResponse<StationAddress>> callback = new ApiCallback<ApiResponse<StationAddress>>(activity) {

            @Override
            public void onResult(@NonNull ApiResponse<StationAddress> response) {
                super.onResult(response);
                if (!response.isFailed() && response.getData() != null) {
                    StationAddress address = response.getData();
                    if (TextUtils.isEmpty(address.getLatitude()) || TextUtils.isEmpty(address.getLongitude())) {
                        return;
                    }
                    activity.baiduMap.clear();

                    LatLng latLng = new LatLng(Double.parseDouble(address.getLatitude()), Double.parseDouble(address.getLongitude()));
                    MarkerOptions overlayOptions = new MarkerOptions().position(latLng).icon(activity.stationIcon).zIndex(0);
                    overlayOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
                    Bundle bundle = new Bundle();
                    bundle.putString("entityId", address.getStationId());
                    overlayOptions.extraInfo(bundle);
                    activity.baiduMap.addOverlay(overlayOptions);

                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(latLng).zoom(12.0f);
                    activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                } else if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<StationAddress>> call, boolean isUnauthorized) {
                super.onFinish(call, isUnauthorized);
                LoadingBoxDialog.dismiss();
            }
        };

        ApiClient.create(EhuodiApi.class).getcheapeststation(city, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * Queries the business policy for an operator's connector and, on success, starts
     * ChargingConfirmActivity with the ids, the QR code and the returned order detail. The qrCode
     * is not sent in the request; it is only forwarded to the next screen.
     */
    public void loadBusinessPolicy(final String operatorId, final String connectorId, final String qrCode) {
        ApiCallback<ApiResponse<OrderDetail2>> callback = new ApiCallback<ApiResponse<OrderDetail2>>(activity) {

            @Override
            public void onResult(@NonNull ApiResponse<OrderDetail2> response) {
                super.onResult(response);

                if (!response.isFailed() && response.getData() != null) {
                    // The parameters are declared final so this anonymous callback can still read
                    // them when the response arrives.
                    ChargingConfirmActivity_.intent(activity).operatorId(operatorId).connectorId(connectorId).qrCode(qrCode).orderDetail(response.getData()).start();
                } else if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<OrderDetail2>> call, boolean isUnauthorized) {
                super.onFinish(call, isUnauthorized);
                LoadingBoxDialog.dismiss();
            }
        };

        LoadingBoxDialog.show(activity);
        ApiClient.create(EhuodiApi.class).queryEquipBusinessPolicy(operatorId, connectorId, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }
}
