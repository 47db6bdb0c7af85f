/*
 * Listens for location fixes, logs and reports every detail of each fix, and keeps the latest
 * coordinates, fix type, time, address and city in AppPreferences. It uploads the position to the
 * server, throttled to about once per ten minutes while any of the four 10-second flags is set.
 * onReceiveLocation drives the flow: it validates and saves the coordinates, posts the raw fix on
 * the EventBus, asks isUploadThrottled whether to skip, and otherwise calls updateLocation. The
 * server reply arrives later through a callback, which turns it into a TextHolder or StringHolder
 * event depending on AppConstants.NO_SELECTION. The preference uploadCoordinateTime is the only
 * throttling state carried between fixes.
 */
package com.draleno.module.locationAndMap.positioning;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.midario.LogManager;
import com.draleno.module.common.AppConstants;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.locationAndMap.model.StringHolder;
import com.draleno.module.locationAndMap.model.TextHolder;
import com.draleno.module.locationAndMap.util.GpsUtils;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.JsonCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

public class MinutePositioningMonitor implements BDLocationListener {
    public static Logger log = LoggerFactory.getLogger("MinutePositioningMonitor");

    /**
     * Held for the listener's lifetime and passed to the LBS event reporter and the GPS check.
     */
    private Context context;

    public MinutePositioningMonitor(Context context) {
        this.context = context;
    }

    //开启了任一10秒定位时，距上次记录的上传时间不超过10分钟则不上传
    private boolean isUploadThrottled() {
        // AppConstants.MOCK_ENABLED is a one-shot bypass: clearing it here means only the next
        // call skips the throttle, and the time stamp is left untouched.
        if (AppConstants.MOCK_ENABLED) {
            AppConstants.MOCK_ENABLED = false;
            return false;
        }

        boolean flag = false;
        //没有打开Open10Seconds
        String openA = AppPreferences.getString("bigCustomerOpen10Seconds", "");
        String openB = AppPreferences.getString("Open10Seconds", "");
        String openC = AppPreferences.getString("ShuttleBusOpen10Seconds", "");
        String openD = AppPreferences.getString("inlandWaybillOpen10Seconds", "");
        if (TextUtils.isEmpty(openA) && TextUtils.isEmpty(openB) && TextUtils.isEmpty(openC) && TextUtils.isEmpty(openD)) {
            return false;
        }

        // The stored time marks the start of the current window and only moves forward when an
        // upload is allowed, so throttled fixes do not extend the window.
        if (!TextUtils.isEmpty(AppPreferences.getString("uploadCoordinateTime", ""))) {
            // Integer division truncates to whole minutes, so a gap of 10 min 59 s (659,000 ms)
            // gives 10 and is throttled, while 11 min (660,000 ms) gives 11, resets the stamp to
            // now and allows the upload; the sign of the gap depends on DateUtils.diffMillis.
            long diff = DateUtils.diffMillis(DateUtils.getNowDateTime(), AppPreferences.getString("uploadCoordinateTime", ""));
            //判断时间大小,大于10分钟更新一次
            if ((diff / (1000 * 60)) <= 10) {
                return true;
            } else {
                AppPreferences.putString("uploadCoordinateTime", DateUtils.getNowDateTime());
            }
        } else {
            // With no stored time, the first upload is allowed and now becomes the window start.
            AppPreferences.putString("uploadCoordinateTime", DateUtils.getNowDateTime());
        }
        return flag;
    }

    /**
     * 上传地理位置
     */
    public synchronized void updateLocation(String lon, String lat) {
        // Sends longitude before latitude, with the stored partyid and app_stoken, and returns at
        // once; synchronized only covers building and enqueuing the call, because the reply is
        // handled later on the callback.
        log.info("updateLocationInfomation");
        JsonCallback<String> jsonCallback = new JsonCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                try {
                    // With NO_SELECTION 2 the reply becomes a TextHolder: "success" only when the
                    // body parses and its result field equals "success". An empty body, an
                    // unsuccessful response or any other result yields the prompt asking to update
                    // the current position.
                    if (AppConstants.NO_SELECTION == 2) {
                        if (response.isSuccessful()) {
                            String json = response.body();
                            if (TextUtils.isEmpty(json)) {
                                EventBus.getDefault().post(new TextHolder("请更新当前位置"));
                            }
                            if (!TextUtils.isEmpty(json)) {
                                // A body that is not JSON, or has no result field, throws here;
                                // the empty catch below swallows the exception, so no event is
                                // posted at all.
                                JSONObject jsonObject = new JSONObject(json);
                                String result = jsonObject.getString("result");
                                if (!"success".equals(result)) {
                                    EventBus.getDefault().post(new TextHolder("请更新当前位置"));
                                } else {
                                    EventBus.getDefault().post(new TextHolder("success"));
                                }
                            }
                        } else {
                            EventBus.getDefault().post(new TextHolder("请更新当前位置"));
                        }
                    } else {
                        // For any NO_SELECTION other than 2, StringHolder events are posted
                        // instead, with "error" for an empty body or an unsuccessful response.
                        if (response.isSuccessful()) {

                            String json = response.body();
                            if (TextUtils.isEmpty(json)) {
                                EventBus.getDefault().post(new StringHolder("error"));
                            }
                            if (!TextUtils.isEmpty(json)) {
                                JSONObject jsonObject = new JSONObject(json);
                                final String result = jsonObject.getString("result");
                                if (!"success".equals(result)) {
                                    EventBus.getDefault().post(new StringHolder("success"));
                                }
                            }
                        } else {
                            EventBus.getDefault().post(new StringHolder("error"));
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        ApiClient.create(EhuodiApi.class).updateLocationInfomation(AppPreferences.getString("partyid", ""), lon, lat, AppPreferences.getString("app_stoken", "")).enqueue(jsonCallback);
    }

    /**
     * Raw coordinates of the most recent fix as text, overwritten on every callback before
     * validation.
     */
    private String latitude;
    private String longitude;


    @Override
    public void onReceiveLocation(BDLocation location) {

        try {
            // A null fix is reported with code 1 and ends the callback; fixes with data are
            // reported with code 2 below.
            if (location == null) {
                log.info("BDLocation=null");
                LogManager.reportLbsEvent(context, null, 1);
                return;
            }
            log.info("百度地图开始定位,时间={},lat={},lon={},地址={},是否打开GPS={}", DateUtils.getNowDateTime(), location.getLatitude(), location.getLongitude(), location.getAddrStr(), GpsUtils.isGpsEnabled(context));


            // Collects the fix's fields as text for the log and the LBS report. Prefixing with ""
            // turns numbers and null objects into strings, but floor, locTypeDescription and
            // networkLocationType are stored as returned and may be null.
            Map map = new HashMap();
            map.put("Latitude", "" + location.getLatitude());
            map.put("Longitude", "" + location.getLongitude());
            map.put("Country", "" + location.getCountry());
            map.put("Province", "" + location.getProvince());
            map.put("City", "" + location.getCity());
            map.put("District", "" + location.getDistrict());
            map.put("Street", "" + location.getStreet());
            map.put("StreetNumber", "" + location.getStreetNumber());
            map.put("locationToString", "" + location.toString());
            map.put("", "" + location.getLocType());
            String direction = "" + location.getDirection();
            String floor = location.getFloor();
            String gpsAccuracyStatus = "" + location.getGpsAccuracyStatus();
            String indoorLocationSource = "" + location.getIndoorLocationSource();
            String indoorLocationSurpport = "" + location.getIndoorLocationSurpport();
            String indoorNetworkState = "" + location.getIndoorNetworkState();
            String locTypeDescription = location.getLocTypeDescription();
            String networkLocationType = location.getNetworkLocationType();
            String operators = "" + location.getOperators();
            String radius = "" + location.getRadius();
            String satelliteNumber = "" + location.getSatelliteNumber();
            String speed = "" + location.getSpeed();
            String userIndoorState = "" + location.getUserIndoorState();
            map.put("direction", direction);
            map.put("floor", floor);
            map.put("gpsAccuracyStatus", gpsAccuracyStatus);
            map.put("indoorLocationSource", indoorLocationSource);
            map.put("indoorLocationSurpport", indoorLocationSurpport);
            map.put("indoorNetworkState", indoorNetworkState);

            map.put("locTypeDescription", locTypeDescription);
            map.put("networkLocationType", networkLocationType);
            map.put("operators", operators);
            map.put("radius", radius);
            map.put("satelliteNumber", satelliteNumber);
            map.put("speed", speed);
            map.put("userIndoorState", userIndoorState);
            log.info("", map);
            LogManager.reportLbsEvent(context, map, 2);


            // Without a partyid nothing is stored, posted or uploaded; only the diagnostic report
            // above has run.
            if (TextUtils.isEmpty(AppPreferences.getString("partyid", ""))) {
                log.info("partyid=null");
                return;
            }
            String mLatitude, mLongitude;
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            // Each coordinate is kept only if it matches the pattern and both latitude and
            // longitude are above zero; otherwise it is saved as an empty string. For example,
            // latitude 31.2 with longitude -0.5 stores both as empty.
            if (!latitude.equals("") && !TextUtils.isEmpty(latitude) && isValidCoordinate(latitude) && !(Double.parseDouble(latitude) <= 0) && !(Double.parseDouble(longitude) <= 0)) {
                mLatitude = String.valueOf(latitude);
            } else {
                mLatitude = "";
            }
            if (!longitude.equals("") && !TextUtils.isEmpty(longitude) && isValidCoordinate(longitude) && !(Double.parseDouble(latitude) <= 0) && !(Double.parseDouble(longitude) <= 0)) {
                mLongitude = String.valueOf(longitude);
            } else {
                mLongitude = "";
            }

            // Written on every fix that has a partyid, even when the coordinates were rejected, so
            // readers must treat an empty value as no valid position.
            AppPreferences.putString("latitude", mLatitude);
            AppPreferences.putString("longitude", mLongitude);
            //定位类型
            AppPreferences.putString("mode", String.valueOf(location.getLocType()));
            //百度返回地理位置的时间
            AppPreferences.putString("locationTime", location.getTime());

            // The raw fix is posted before the throttle check, so EventBus subscribers receive
            // every fix, not only the uploaded ones.
            EventBus.getDefault().post(location);

            if (isUploadThrottled()) {
                return;
            }

            // The upload runs only for NO_SELECTION 0 or 2 and comes before the validity checks
            // below, so rejected coordinates are sent as empty strings.
            if (AppConstants.NO_SELECTION == 0 || AppConstants.NO_SELECTION == 2) {
                //上传当前位置
                updateLocation(mLongitude, mLatitude);
            }

            // These checks only decide whether address and city are saved; the position has
            // already been stored and possibly uploaded.
            if (latitude.equals("")) {
                log.info("mLatitude=" + Double.MIN_VALUE);
                return;
            } else if (longitude.equals("")) {
                log.info("mLatitude=" + Double.MIN_VALUE);
                return;
            } else if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                log.info("mLatitude=null&&mLongitude=null");
                return;
            } else if (!isValidCoordinate(latitude) || !isValidCoordinate(longitude)) {
                log.info("mLatitude=" + latitude + "&&mLongitude=" + longitude);
                return;
            } else if (Double.parseDouble(latitude) <= 0 || Double.parseDouble(longitude) <= 0) {
                log.info("mLatitude<0&&mLongitude<0");
                return;
            }

            //61 GPS定位结果，GPS定位成功；
            //161 网络定位结果，网络定位成功；
            //66 网络定位结果，离线定位成功，离线定位结果也是有效的；
            //167 服务器端定位失败
            //63 网络不通导致定位失败
            //62 无法获取有效定位依据导致定位失败
            if (location.getLocType() != BDLocation.TypeGpsLocation &&
                    location.getLocType() != BDLocation.TypeNetWorkLocation &&
                    location.getLocType() != BDLocation.TypeOffLineLocation) {

                // Only these three failure types stop the callback, each showing a toast; any
                // other type outside the three success types falls through and still saves address
                // and city.
                if (location.getLocType() == BDLocation.TypeServerError) {
                    log.info("");
                    ToastUtils.showToast("");
                    return;

                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    log.info("");
                    ToastUtils.showToast("");
                    return;

                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    ToastUtils.showToast("无法获取有效定位依据导致定位失败");
                    log.info("无法获取有效定位依据导致定位失败");
                    return;
                }
            }


            // Address and city are refreshed only for fixes that passed every check above.
            AppPreferences.putString("getAddrStr", StringUtils.nullToEmpty(location.getAddrStr()));
            AppPreferences.putString("city", StringUtils.nullToEmpty(location.getCity()));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //判断是否为合法的经纬度值
    private static boolean isValidCoordinate(String coordinate) {
        boolean isMatch = false;
        if (!TextUtils.isEmpty(coordinate)) {
            Pattern p = Pattern.compile("");//匹配的模式
            if (!TextUtils.isEmpty(coordinate)) {
                isMatch = p.matcher(coordinate).matches();
            }
        }
        return isMatch;
    }


}
