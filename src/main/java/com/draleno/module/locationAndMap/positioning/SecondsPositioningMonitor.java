/*
 * Listens for frequent location fixes and turns each valid one into a LocationRecord, then
 * triggers an upload of everything pending. Records are saved to the trajectory database shared
 * through the static field in LocationClients. onReceiveLocation logs and reports the fix, stores
 * the latest coordinates, fix type and time in AppPreferences, and posts the fix on the EventBus.
 * It skips saving when the coordinates are invalid or not positive, or when the fix type is one of
 * the three failures handled below. uploadPendingTrajectories lazily creates and opens the shared
 * database, counts the stored records, and starts the TrajectoryUploader singleton only when
 * records exist and it is not already uploading.
 */
package com.draleno.module.locationAndMap.positioning;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.locationAndMap.client.LocationClients;
import com.draleno.module.locationAndMap.util.GpsUtils;
import com.draleno.module.locationAndMap.util.LocationRecord;
import com.draleno.module.locationAndMap.ui.callback.TrajectoryDatabase;
import com.draleno.module.locationAndMap.ui.callback.TrajectoryUploader;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.midario.LogManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecondsPositioningMonitor implements BDLocationListener {
    public static Logger log = LoggerFactory.getLogger("SecondsPositioningMonitor");


    private Context context;


    public SecondsPositioningMonitor(Context context) {
        this.context = context;

    }

    /**
     * Raw coordinates of the latest fix as text, overwritten on every callback.
     */
    private String latitude;
    private String longitude;

    /**
     * Being static synchronized, calls through this method run one at a time on the class lock, so
     * the check of uploading and the start of an upload are serialised between them.
     */
    public static synchronized void uploadPendingTrajectories(Context context) {
        try {
            // The database is created and opened only while the shared field is still null; an
            // existing instance is used as it is.
            if (LocationClients.trajectoryDatabase == null) {
                LocationClients.trajectoryDatabase = new TrajectoryDatabase();
                LocationClients.trajectoryDatabase.open();
            }
            int count = LocationClients.trajectoryDatabase.count();
            log.info("查询数据有多少个轨迹，count={}", count);
            // An empty database never starts the uploader.
            if (count > 0) {
                if (!TrajectoryUploader.getInstance(context).uploading) {
                    TrajectoryUploader.getInstance(context).uploadTrajectories();
                }
            }
        } catch (IllegalStateException e) {
            // Database and upload failures are logged and dropped, so the caller never sees them.
            log.warn("trajectory_database has exception", e);
        } catch (Exception e) {
            log.warn("trajectory_database has exception", e);
        }
    }

    //判断是否为合法的经纬度值
    private static boolean isValidCoordinate(String coordinate) {
        // Null or empty input is never valid; any other string must match the whole pattern, which
        // is compiled anew on each call.
        boolean isMatch = false;
        Pattern p = Pattern.compile("");//匹配的模式
        if (!TextUtils.isEmpty(coordinate)) {
            isMatch = p.matcher(coordinate).matches();
        }
        return isMatch;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        try {
            if (location == null) {
                log.info("BDLocation=null");
                // A null fix is reported with code 3 and ends the callback; fixes with data are
                // reported with code 4 below.
                LogManager.reportLbsEvent(context, null, 3);
                return;
            }
            log.info("百度地图开始定位,时间={},lat={},lon={},地址={},坐标类型={},是否打开GPS={}", DateUtils.getNowDateTime(), location.getLatitude(), location.getLongitude(), location.getAddrStr(), location.getLocType(), GpsUtils.isGpsEnabled(context));


            Map map = new HashMap();
            map.put("Latitude", "" + location.getLatitude());
            map.put("Longitude", "" + location.getLongitude());
            map.put("Country", "" + location.getCountry());
            map.put("Province", "" + location.getProvince());
            map.put("City", "" + location.getCity());
            map.put("District", "" + location.getDistrict());
            map.put("Street", "" + location.getStreet());
            map.put("getStreetNumber", "" + location.getStreetNumber());
            map.put("locationToString", "" + location.toString());
            map.put("getLocType", "" + location.getLocType());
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
            log.info("map={}", map);
            LogManager.reportLbsEvent(context, map, 4);


            // Without a partyid nothing is stored, posted or saved; only the diagnostic report
            // above has run.
            if (TextUtils.isEmpty(AppPreferences.getString("partyid", ""))) {
                log.info("partyid=null");
                return;
            }
            String mLatitude, mLongitude;
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            // Unlike the minute listener, a rejected coordinate becomes "0" rather than empty; a
            // coordinate is kept only when both values match the pattern and are above zero.
            if (!latitude.equals("") && !TextUtils.isEmpty(latitude) && isValidCoordinate(latitude) && !(Double.parseDouble(latitude) <= 0) && !(Double.parseDouble(longitude) <= 0)) {
                mLatitude = String.valueOf(latitude);
            } else {
                mLatitude = "0";
            }
            if (!longitude.equals("") && !TextUtils.isEmpty(longitude) && isValidCoordinate(longitude) && !(Double.parseDouble(latitude) <= 0) && !(Double.parseDouble(longitude) <= 0)) {
                mLongitude = String.valueOf(longitude);
            } else {
                mLongitude = "0";
            }


            // Posted and stored before validation, so subscribers and the currentTrajectory keys
            // see every fix, including rejected ones as "0".
            EventBus.getDefault().post(location);
            //百度返回地理位置的时间
            AppPreferences.putString("nearestLocationTime", location.getTime());

            AppPreferences.putString("currentTrajectoryLatitude", mLatitude);
            AppPreferences.putString("currentTrajectoryLongitude", mLongitude);

            //定位类型
            AppPreferences.putString("mode", String.valueOf(location.getLocType()));


            // The nesting rejects a fix when either value is empty, fails the pattern, or is not
            // above zero; a rejected fix is never saved as a record.
            if (!latitude.equals("") && !longitude.equals("")) {
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    if (isValidCoordinate(latitude) && isValidCoordinate(longitude)) {
                        if (Double.parseDouble(latitude) <= 0 || Double.parseDouble(longitude) <= 0) {
                            log.info("mLatitude<0&&mLongitude<0");
                            return;
                        }
                    } else {
                        log.info("mLatitude=" + latitude + "&&mLongitude=" + longitude);
                        return;
                    }
                } else {
                    log.info("mLatitude=null&&mLongitude=null");
                    return;
                }
            } else {
                log.info("mLatitude=" + Double.MIN_VALUE);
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
                // Only these three failure types end the callback with a toast; any other type
                // outside the three success types is still saved.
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

            // The record time is the device clock at saving, not the fix's own time kept in
            // nearestLocationTime; the address goes into useExtendCode.
            LocationRecord record = new LocationRecord();
            record.setLatitude(mLatitude);
            record.setLongitude(mLongitude);
            record.setMode(String.valueOf(location.getLocType()));//如果LocType是61则是GPS的定位
            record.setDatetime(DateUtils.getNowDateTime());
            record.setPartyId(AppPreferences.getString("partyid", ""));
            record.setSpeed(String.valueOf(location.getSpeed()));
            record.setUseExtendCode(location.getAddrStr());
            // trajectoryLatitude/Longitude hold the last saved point, while the currentTrajectory
            // keys above hold the last received one.
            AppPreferences.putString("trajectoryLatitude", mLatitude);
            AppPreferences.putString("trajectoryLongitude", mLongitude);

            try {
                // Only construction is guarded here; open() is then called before every save,
                // whether the instance is new or already shared.
                if (LocationClients.trajectoryDatabase == null) {
                    LocationClients.trajectoryDatabase = new TrajectoryDatabase();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            LocationClients.trajectoryDatabase.open();
            LocationClients.trajectoryDatabase.save(record);
            // Each saved fix triggers an attempt to upload all pending records.
            uploadPendingTrajectories(context);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
