/*
 * Uploads stored trajectory points to the server in one signed request and deletes them only after
 * success. One batch of up to 500 rows is read from LocationClients.trajectoryDatabase. It is
 * turned into LocationInfo entries and sent asynchronously through LbsApi.insertappnew. The public
 * uploading flag is set at the start and cleared on every exit path. TrajectoryUploadTask reads
 * that flag to avoid overlapping uploads.
 */
package com.draleno.module.locationAndMap.ui.callback;

import android.content.Context;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.locationAndMap.client.LocationClients;
import com.draleno.module.locationAndMap.util.LocationJsonBuilder;
import com.draleno.module.locationAndMap.util.LocationRecord;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.LbsApi;
import com.draleno.module.rpc.callback.JsonCallback;
import com.draleno.module.rpc.location.LocationInfo;
import com.draleno.module.rpc.location.LocationUploadRequest;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.EmptyRecord;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

public class TrajectoryUploader {

    /**
     * This is a lazy singleton; getInstance keeps the Context it receives on the first call.
     */
    private static TrajectoryUploader instance = null;
    private Context context;

    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private Logger logger = LoggerFactory.getLogger("LoactionUpage");

    /**
     * This flag, not the method's lock, guards against overlap. The lock is released right after
     * enqueue, while the request is still pending.
     */
    public boolean uploading = false;

    public TrajectoryUploader(Context context) {
        this.context = context;
    }

    public synchronized static TrajectoryUploader getInstance(Context context) {
        if (instance == null) {
            instance = new TrajectoryUploader(context);
        }
        return instance;
    }

    public  synchronized void uploadTrajectories() {
        final List<LocationRecord> trajectories;
        uploading = true;

        try {
            // Expects trajectoryDatabase to be set already, as TrajectoryUploadTask does;
            // otherwise the exception is caught below and the flag is cleared.
            trajectories = LocationClients.trajectoryDatabase.queryAll();
            if (trajectories == null || trajectories.size() == 0) {
                uploading = false;
                return;
            }

            Iterator<LocationRecord> iterator = trajectories.iterator();

            LocationUploadRequest request = new LocationUploadRequest();
            request.setAppid("your_app_id");
            request.setPartyid(AppPreferences.getString("partyid", ""));
            // count is the size of this batch, at most 500, not the total in the table.
            request.setCount(String.valueOf(trajectories.size()));
            request.setDeviceid(StringUtils.nullToEmpty(DeviceUtil.getDeviceId(context)));
            
            List<LocationInfo> infos = new ArrayList<>();
            
            // The signed text is: signKey, the header fields as name/value pairs in alphabetical
            // order (appid, count, deviceid, partyid), each record's non-empty fields in
            // alphabetical order, then signKey again. Example: one record with latitude "30.1",
            // longitude "120.2" and nothing else adds "latitude30.1longitude120.2" after the
            // partyid value.
            StringBuilder signContent = new StringBuilder();
            signContent.append(Md5Signer.signKey);
            signContent.append("appid").append("your_app_id");
            signContent.append("count").append(String.valueOf(trajectories.size()));
            signContent.append("deviceid").append(StringUtils.nullToEmpty(DeviceUtil.getDeviceId(context)));
            signContent.append("partyid").append(AppPreferences.getString("partyid", ""));

            while (iterator.hasNext()) {
                final LocationRecord tmp = iterator.next();
                LocationInfo info = new LocationInfo();
                info.setLatitude(tmp.getLatitude());
                info.setLongitude(tmp.getLongitude());
                info.setRealtime(tmp.getDatetime());
                info.setSpeed(tmp.getSpeed());
                // The mode goes through locTypeToMode here and again in the signature, so the sent
                // value and the signed value match.
                info.setMode(LocationJsonBuilder.locTypeToMode(StringUtils.nullToEmpty(tmp.getMode())));
                info.setUseExtendCode(tmp.getUseExtendCode());
                infos.add(info);

                // Empty fields are still sent in the record but left out of the signature.
                if (!TextUtils.isEmpty(tmp.getLatitude())) {
                    signContent.append("latitude").append(tmp.getLatitude());
                }
                if (!TextUtils.isEmpty(tmp.getLongitude())) {
                    signContent.append("longitude").append(tmp.getLongitude());
                }
                if (!TextUtils.isEmpty(tmp.getMode())) {
                    signContent.append("mode").append(LocationJsonBuilder.locTypeToMode(StringUtils.nullToEmpty(tmp.getMode())));
                }
                if (!TextUtils.isEmpty(tmp.getDatetime())) {
                    signContent.append("realtime").append(tmp.getDatetime());
                }
                if (!TextUtils.isEmpty(tmp.getSpeed())) {
                    signContent.append("speed").append(tmp.getSpeed());
                }
                if (!TextUtils.isEmpty(tmp.getUseExtendCode())) {
                    signContent.append("useextendcode").append(tmp.getUseExtendCode());
                }
            }
            signContent.append(Md5Signer.signKey);

            logger.info("加密之后的为" + Md5Signer.sign(signContent.toString(), ""));
            
            // Passing "" as the second argument makes the result the MD5 of signContent alone; it
            // is the same value that was logged above.
            request.setSign(Md5Signer.sign(signContent.toString(), ""));
            request.setLocationInfo(infos);

            ApiClient.create(LbsApi.class)
                    .insertappnew(request)
                    .enqueue(new JsonCallback<ApiResponse<EmptyRecord>>() {
                        @Override
                        public void onFailure(Call<ApiResponse<EmptyRecord>> call, Throwable t) {
                            super.onFailure(call, t);
                            uploading = false;
                        }

                        @Override
                        public void onResponse(Call<ApiResponse<EmptyRecord>> call, Response<ApiResponse<EmptyRecord>> response) {
                            super.onResponse(call, response);
                            try {
                                // If body() is null, the resulting exception is logged and the
                                // flag is still cleared in finally.
                                if (!response.body().isFailed()) {

                                    // Only the gids that were sent are deleted, so points saved
                                    // during the upload remain for the next batch.
                                    Iterator<LocationRecord> tmpit = trajectories.iterator();
                                    while (tmpit.hasNext()) {
                                        final LocationRecord tmpRd = tmpit.next();
                                        final boolean isDel = LocationClients.trajectoryDatabase.deleteByGid(Integer.parseInt(tmpRd.getGid()));
                                        logger.info("删除轨迹成功，gid={},boolean={}", tmpRd.getGid(), isDel);
                                    }
                                } else {
                                    // A failure reported by the server only writes a log entry;
                                    // the rows stay in the table to be retried.
                                    String date = dateFormat.format(new Date());
                                    StringBuffer strBuffer = new StringBuffer();
                                    strBuffer.append(AppPreferences.getString("realname", "") + "司机" + date + "上传");
                                    strBuffer.append("出错,原因是:" + response.body());
                                    logger.info("错误的原因，sb={}", strBuffer.toString());
                                }
                            } catch (Exception e) {
                                logger.warn("", e);
                            } finally {
                                uploading = false;
                            }
                        }
                    });

        } catch (Exception e) {
            // Any exception thrown while building or enqueuing the request also clears the flag,
            // so a later call can try again.
            uploading = false;
            logger.warn("", e);
        }
    }
}
