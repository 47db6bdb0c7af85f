/*
 * Uploads a photo as a multipart request and reports the result to a Handler supplied by the
 * caller. uploadImage first checks that the file has readable bytes. If it does not, the call
 * re-posts itself through the inner handler one second later, counting attempts per path in
 * retryCounts. Once ready, or once retries run out, the photo is decoded, re-saved and sent with
 * values from stored preferences. The callback turns the response map into a what=3 message with
 * "item" and "info" entries. Retry state lives in this instance, so a deferred retry resumes only
 * through the same uploader.
 */
package com.draleno.module.majorclient.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.draleno.album.ImageUtils;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.FileHelper;
import com.draleno.module.majorclient.ui.view.BitmapAction;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.UploadTf56Api;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class ImageUploader {

    public static final Logger logger = LoggerFactory.getLogger("ImgUploadApi");
    /**
     * These values are stored in retryCounts: 0 means a path not seen yet, -1 means retries are
     * exhausted, and 20 is the number of delayed retries allowed per path.
     */
    public final int initialCount = 0;
    public final int failedCount = -1;
    public final int maxRetry = 20;
    /**
     * Keyed by photo path. Entries are not removed after an upload, so a path that reached -1
     * returns at once on any later call whose file is still not ready.
     */
    private Map<String, Integer> retryCounts = new HashMap<>();
    private Activity activity;

    public ImageUploader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Carries the arguments of a deferred uploadImage call as the obj of a what=0 message, so the
     * retry replays them unchanged, including the caller's handler.
     */
    class UploadTask {
        private String photoPath;
        private String type;
        private Handler handler;

        public UploadTask(String photoPath, String type, Handler handler) {
            this.photoPath = photoPath;
            this.type = type;
            this.handler = handler;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public void setHandler(Handler handler) {
            this.handler = handler;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Handler getHandler() {
            return handler;
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this ImageUploader, and retries run on that thread. Only what=0 is acted on:
     * it calls uploadImage again with the task's fields.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    UploadTask task = (UploadTask) msg.obj;
                    uploadImage(task.getPhotoPath(), task.getType(), task.getHandler());

                    break;
            }
        }
    };

    public void uploadImage(final String photoPath, final String type, final Handler handler) {
        File imgFile = new File(photoPath);
        //(0)上传图片前,先判图片是否存在
        if (!isFileReady(imgFile)) {
            // Trace with maxRetry 20: calls that read counts 0 to 19 each schedule one more
            // attempt and store 1 to 20. The call that reads 20 stores -1 and goes on to upload
            // the file as it is. Any later call that reads -1 stops here.
            int count = retryCounts.get(photoPath) == null ? initialCount : retryCounts.get(photoPath);
            logger.info("upLoadHeaderImage isFileReady false photoPath " + photoPath + ", count " + count);

            if (count == failedCount) {
                return;
            }
            //判图片重试次数
            if (count < maxRetry) {
                UploadTask task = new UploadTask(photoPath, type, handler);
                Message retryMessage = Message.obtain();
                retryMessage.what = 0;
                retryMessage.obj = task;
                // Posted through this uploader's own handler rather than the caller's handler, so
                // the message reaches case 0 of handleMessage above.
                this.handler.sendMessageDelayed(retryMessage, 1000);
                retryCounts.put(photoPath, ++count);
                return;
            } else {
                retryCounts.put(photoPath, failedCount);
            }
        }

        // A failed response that carries a message shows a toast and closes the loading dialog. A
        // successful response with data decides success from the map entry chosen by type, then
        // sends what=3 to the caller's handler. onFinish closes the dialog again, whatever the
        // outcome.
        final ApiCallback<ApiResponse<Map<String, String>>> callback = new ApiCallback<ApiResponse<Map<String, String>>>(activity) {
            @Override
            public void onResponse(ApiResponse<Map<String, String>> response) {
                super.onResponse(response);

                if (response.isFailed() && !TextUtils.isEmpty(response.getMessage())) {

                    ToastUtils.showToast(response.getMessage());
                    // An exception while dismissing is only logged, so the callback still
                    // completes.
                    try {
                        LoadingBoxDialog.dismiss();
                    } catch (Exception e) {
                        logger.error("publicDialog close ->{}", e);
                    }
                } else if (!response.isFailed() && response.getData() != null) {
                    boolean isSuccess = false;
                    Map<String, String> map = response.getData();
                    if (TextUtils.equals(type, "")) {
                        if (TextUtils.equals(map.get("vehiclecard"), "success")) {
                            isSuccess = true;
                        } else {
                            isSuccess = false;
                        }
                    } else if (TextUtils.equals(type, "")) {
                        if (TextUtils.equals(map.get("drivingcard"), "success")) {
                            isSuccess = true;
                        } else {
                            isSuccess = false;
                        }
                    } else if (TextUtils.equals(type, "")) {
                        if (TextUtils.equals(map.get("realpic"), "success")) {
                            isSuccess = true;
                        } else {
                            isSuccess = false;
                        }
                    }
                    if (isSuccess) {
                        if (handler != null) {
                            Message msg = handler.obtainMessage(3);
                            Bundle bundle = new Bundle();
                            bundle.putString("info", "");
                            bundle.putString("item", type);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    } else {
                        // meg stays empty when no branch matches or the chosen entry is empty, and
                        // the caller then receives an empty info string.
                        String meg = "";
                        if (TextUtils.equals(type, "")) {
                            if (!TextUtils.isEmpty(map.get("vehiclecard"))) {
                                meg = map.get("vehiclecard");
                            }
                        } else if (TextUtils.equals(type, "")) {
                            if (!TextUtils.isEmpty(map.get("drivingcard"))) {
                                meg = map.get("drivingcard");
                            }
                        } else if (TextUtils.equals(type, "")) {
                            if (!TextUtils.isEmpty(map.get("realpic"))) {
                                meg = map.get("realpic");
                            }
                        }
                        if (handler != null) {
                            Message msg = handler.obtainMessage(3);
                            Bundle bundle = new Bundle();
                            bundle.putString("info", meg);
                            bundle.putString("item", type);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<Map<String, String>>> call, boolean canceled) {
                super.onFinish(call, canceled);
                LoadingBoxDialog.dismiss();
            }
        };
        // Without an activity nothing is uploaded, and the callback above is never enqueued.
        if (null != activity) {
            String carName = "";
            Bitmap bitmap = null;
            File saveFile = null;
            try {

                // If decoding or saving throws, the exception is printed and saveFile stays null.
                // The request below then falls back to sending the original imgFile.
                bitmap = BitmapAction.decodeScaledRotated(photoPath, 1000, ImageUtils.readRotation(photoPath));
                saveFile = FileHelper.saveDefaultPicture(activity, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("".equals(type)) {
                carName = AppPreferences.getString("carplatenumber", "");
            }
            if (TextUtils.isEmpty(carName) && "".equals(type)) {
                ToastUtils.showToast("");

            } else {
                UploadTf56Api uploadTf56Api = ApiClient.create(UploadTf56Api.class);
                // The part always takes the original file's name, even when saveFile supplies the
                // bytes, and it is always labelled image/png.
                MultipartBody.Part imgBody = MultipartBody.Part.createFormData("file", imgFile.getName(),
                        RequestBody.create(MediaType.parse("image/png"), saveFile == null ? imgFile : saveFile));
                // The stored token and realname preferences are read at the moment of the call.
                // The request runs asynchronously and reports only through callback.
                uploadTf56Api.personAuthInformationNew
                        (AppPreferences.getString("app_stoken", ""),
                                "", "", "",
                                type,
                                AppPreferences.getString("realname", "")
                                , carName
                                , imgBody)
                        .enqueue(callback);
            }

        }
    }

    /**
     * Takes FileInputStream.available() as the byte count. A missing or unreadable file, whose
     * exception is caught, and an empty file both report not ready.
     */
    public boolean isFileReady(File file) {
        int fileLength = 0;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            fileLength = fileInputStream.available();
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("FileInputStream e = " + e);
        }

        logger.info("FileInputStream  fileLength " + fileLength);
        return fileLength > 0;
    }
}
