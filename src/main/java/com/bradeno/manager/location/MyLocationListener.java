package com.bradeno.manager.location;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bradeno.android.AsyncTask.UpdateLocationTask;
import com.bradeno.android.dba.Trajectory_database;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.util.L;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//定义一个监听器，用来接收定位信息
public class MyLocationListener implements BDLocationListener {

    private Context ct;
    private String lat;
    private String lon;

    public MyLocationListener(Context ct) {
        this.ct = ct;
    }

    /**
     * 百度地图定位回调方法
     * @param location
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Any exception, including a parse failure, is printed and the fix is dropped.
        try {
            L.i("百度定位", "开始定位");//获取位置信息
            // Fixes are ignored until a partyid has been saved.
            if (null != location && StringTools.isnotString(SaveData.getString("partyid", ""))) {
                lat = String.valueOf(location.getLatitude());
                lon = String.valueOf(location.getLongitude());
                L.i("坐标", lon + "," + lat);

                //通知界面显示地址信息
                if (Global.gpsloaction != null) {
                    // The address goes to the UI before the coordinate checks, so it is shown even
                    // for fixes rejected below.
                    Message m = Global.gpsloaction.obtainMessage(0, location.getAddrStr());
                    Global.gpsloaction.sendMessage(m);
                }

                //如果获取到的经纬度有问题，就退出
                if (lat.equals(Double.MIN_VALUE + "") || lon.equals(Double.MIN_VALUE + "")) {
                    return;
                }
                // isValidNo has no sign, and both values must be >= 0, so negative coordinates
                // never get past here.
                if (StringTools.isnotString(lat) && StringTools.isnotString(lon) && isValidNo(lat) && isValidNo(lon) && Double.parseDouble(lat) >= 0 && Double.parseDouble(lon) >= 0) {
                    //定位失败时提示并退出
                    if (location.getLocType() != 61 && location.getLocType() != 161 && location.getLocType() != 66) {//61 GPS定位成功;161 网络定位成功
                        if (location.getLocType() == 167) {
                            ToastShow.show("定位失败");
                            return;
                        }
                        if (location.getLocType() == 63) {
                            ToastShow.show("网络异常导致定位失败，请检查网络是否通畅");
                            return;
                        }
                        if (location.getLocType() == 62) {
                            ToastShow.show("无法获取有效定位依据导致定位失败");
                            return;
                        }
                    }

                    boolean isuploadtask = false;
                    //如果定位成功存入SharedPreferences
                    SaveData.putString("new_latitude", lat);
                    SaveData.putString("new_longitude", lon);

                    int dg = location.getLocType();
                    // A track point is stored when there is no saved point or the guijishifousave
                    // flag is "1" (then reset to "0"), or when the fix is more than 30 meters from
                    // the last stored point.
                    if (TextUtils.isEmpty(SaveData.getString("g_latitude", ""))
                            || TextUtils.isEmpty(SaveData.getString("g_longitude", ""))
                            || SaveData.getString("guijishifousave", "1").equals("1")) {
                        isuploadtask = true;
                        SaveData.putString("g_latitude", lat);
                        SaveData.putString("g_longitude", lon);
                        SaveData.putString("guijishifousave", "0");
                    } else if (GeoUtil.GetDistance(
                            Double.parseDouble( SaveData.getString("g_longitude", "")),
                            Double.parseDouble( SaveData.getString("g_latitude", "")),
                            Double.parseDouble(lon),
                            Double.parseDouble(lat))  > 30) {
                        SaveData.putString("g_latitude", lat);
                        SaveData.putString("g_longitude", lon);
                        isuploadtask = true;
                    }
                    Locationentry lo = new Locationentry();
                    lo.setLatitude(lat);
                    lo.setLongitude(lon);
                    lo.setLocType(String.valueOf(dg));
                    lo.setDatetime(location.getTime());
                    lo.setPartyId(SaveData.getString("partyid", ""));
                    //手机回底层开启时候时间
                    if (!TextUtils.isEmpty(SaveData.getString("inputBackstagetime", "")) && isuploadtask) {
                        lo.setDatetime( SaveData.getString("inputBackstagetime", ""));
                        SaveData.putString("inputBackstagetime", "");
                    }
                    if (isuploadtask) {//往轨迹表存数据
                        try {
                            if (Global.database == null) {
                                Global.database = new Trajectory_database(ct);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Global.database.open();
                        Global.database.saveRecord(lo);
                    }
                    // Only one upload task is kept. A new one starts only when none exists or the
                    // held one was cancelled; otherwise this fix is not uploaded.
                    if (Global.locationTask == null) {//上传当前位置
                        Global.locationTask = new UpdateLocationTask();
                        Global.locationTask.execute(lon, lat);
                    } else {
                        if (Global.locationTask.isCancelled()) {//如果 AsyncTask被取消
                            Global.locationTask = null;
                            Global.locationTask = new UpdateLocationTask();
                            Global.locationTask.execute(lon, lat);
                        }
                    }
                    // These keys follow every accepted fix, whether or not a track point was
                    // stored.
                    SaveData.putString("getAddrStr", location.getAddrStr());
                    SaveData.putString("city",location.getCity());
                    SaveData.putString("latitude",lat);
                    SaveData.putString("longitude",lon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isValidNo(String str) {
        boolean flag = false;
        // Matches digits with an optional fraction. It also matches an empty string, which the
        // isnotString check keeps out.
        Pattern p = Pattern.compile("^\\d*(.\\d+)?$");
        if (StringTools.isnotString(str)) {
            Matcher m;
            m = p.matcher(str);
            flag = m.matches();
        }
        return flag;
    }
}
