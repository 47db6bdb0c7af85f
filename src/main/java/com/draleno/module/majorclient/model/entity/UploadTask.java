/*
 * Uploads a trade's photos one at a time, and each upload is started from the success callback of
 * the one before it. upload takes the entry at position index and re-encodes its file on a
 * background thread: the image is decoded scaled, rotated and rewritten in place as PNG. It then
 * enqueues a multipart request whose endpoint depends on type. The caller's Handler receives
 * message 3, whose Bundle holds a boolean success: false after a failed response or an exception,
 * and true only after the last file succeeds. The host is cast to Activity for the callback and
 * the loading dialog.
 */
package com.draleno.module.majorclient.model.entity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.draleno.album.ImageUtils;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclient.ui.view.BitmapAction;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class UploadTask implements Uploader {
    /**
     * This is cast to Activity in upload, so any Host passed here must also be an Activity or the
     * cast throws ClassCastException.
     */
    Host host;

    public UploadTask(Host host) {
        this.host = host;
    }

    @Override
    public void upload(final int type, final int index, final SparseArray<Parcelable> files,
            final Handler handler, final String tradeId) {
        // Returns without sending a request or a handler message when the array is null or empty,
        // or when index is past the end; with 3 files, index 3 stops here.
        if (files == null || files.size() == 0 || index >= files.size()) {
            return;
        }
        // The callback is built before the file is touched so the background thread can enqueue
        // it. It captures type, index, files, handler and tradeId so that a success can chain to
        // the next file.
        Callback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(
                (Activity) host) {

            @Override
            public void onResult(ApiResponse<String> response) {
                super.onResult(response);

                // Every failure reports message 3 with success false; only a non-empty message
                // is shown before the generic one.
                if (response.isFailed()) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showToast(response.getMessage());
                    }
                    Message msg = handler.obtainMessage(3);
                    Bundle data = new Bundle();
                    data.putBoolean("success", false);
                    msg.setData(data);
                    handler.sendMessage(msg);
                    // The generic failure toast always comes last, after any server message.
                    ToastUtils.showToast("上传失败");
                    return;
                }

                if (!response.isFailed()) {
                    // Only the last position reports success: with 3 files, indices 0 and 1 chain
                    // onward, and index 2 sends message 3 with success true.
                    if (index == files.size() - 1) {
                        Message msg = handler.obtainMessage(3);
                        Bundle data = new Bundle();
                        data.putBoolean("success", true);
                        msg.setData(data);
                        handler.sendMessage(msg);
                        ToastUtils.showToast("上传成功");
                    } else {
                        // Calling upload again from the response keeps the uploads strictly in
                        // sequence. The log counts from one and names the file now starting, so
                        // finishing index 0 logs the second file.
                        upload(type, index + 1, files, handler, tradeId);
                        LoadingBoxDialog.show((Activity) host);
                        Log.e("UploadTask", "正在上传第" + (index + 2) + "张单据...");
                    }
                    return;
                }

            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean noConnection) {
                super.onFinish(call, noConnection);
                // The dialog closes when there is no connection, or when the last file's request
                // finishes. Between files it stays up, and the next upload shows it again.
                if (noConnection) {
                    LoadingBoxDialog.dismiss();
                } else {
                    if ((index == files.size() - 1)) {
                        LoadingBoxDialog.dismiss();
                    }
                }

            }


        };

        // keyAt turns the position into the array's key, so the keys need not run 0, 1, 2. Each
        // value must be a PohtoFile, or the cast throws on the calling thread.
        final PohtoFile file = (PohtoFile) files.get(files.keyAt(index));
        final File f = new File(file.getPath());
        // A missing file stops the chain: no request is sent and the handler gets no message.
        if (f != null && f.exists()) {
            Thread thread = new Thread() {

                @Override
                public void run() {
                    try {
                        // The image is decoded with 1000 passed to decodeScaled, then rotated by
                        // the value ImageUtils.readRotation returns for the same path.
                        Bitmap bitmap =
                                BitmapAction.decodeScaled(file.getPath(),
                                        1000);
                        int rotateAble = ImageUtils.readRotation(file.getPath());
                        Bitmap newbitmap = ImageUtils.rotate(bitmap, rotateAble);
                        // The rotated bitmap overwrites the source file as PNG, so the file on
                        // disk is changed and the upload sends the re-encoded image.
                        FileOutputStream bos = new FileOutputStream(f);
                        newbitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        newbitmap.recycle();
                        bitmap.recycle();
                        bos.close();
                        RequestBody requestBody;
                        MultipartBody.Part body;

                        // type picks the endpoint: 0 is uploadNormalTradeImage, 1 is
                        // uploadBigTradeImage, 2 is uploadPartTradeImage and 3 is
                        // uploadReceiptsImage. Each sends the stored app_stoken and one part named
                        // file. Any other type sends nothing, and the handler hears nothing.
                        if (type == 2) {
                            EhuodiApi mEHuodiApi = ApiClient.create(EhuodiApi.class);
                            requestBody =
                                    RequestBody.create(
                                            MediaType.parse("image/png"), f);
                            body =
                                    MultipartBody.Part.createFormData("file",
                                            f.getName(), requestBody);
                            Call<ApiResponse<String>> call =
                                    mEHuodiApi.uploadPartTradeImage(tradeId,
                                            AppPreferences.getString(
                                                    "app_stoken", ""), body);
                            call.enqueue(callback);
                        } else if (type == 1) {
                            EhuodiApi mEHuodiApi = ApiClient.create(EhuodiApi.class);
                            requestBody =
                                    RequestBody.create(
                                            MediaType.parse("image/png"), f);
                            body =
                                    MultipartBody.Part.createFormData("file",
                                            f.getName(), requestBody);
                            Call<ApiResponse<String>> call =
                                    mEHuodiApi.uploadBigTradeImage(tradeId,
                                            AppPreferences.getString(
                                                    "app_stoken", ""), body);
                            call.enqueue(callback);
                        } else if (type == 0) {
                            EhuodiApi mEHuodiApi = ApiClient.create(EhuodiApi.class);
                            requestBody =
                                    RequestBody.create(
                                            MediaType.parse("image/png"), f);
                            body =
                                    MultipartBody.Part.createFormData("file",
                                            f.getName(), requestBody);
                            Call<ApiResponse<String>> call =
                                    mEHuodiApi.uploadNormalTradeImage(tradeId,
                                            AppPreferences.getString(
                                                    "app_stoken", ""), body);
                            call.enqueue(callback);
                        } else if (type == 3) {
                            EhuodiApi mEHuodiApi = ApiClient.create(EhuodiApi.class);
                            requestBody =
                                    RequestBody.create(
                                            MediaType.parse("image/png"), f);
                            body =
                                    MultipartBody.Part.createFormData("file",
                                            f.getName(), requestBody);
                            Call<ApiResponse<String>> call =
                                    mEHuodiApi.uploadReceiptsImage(tradeId,
                                            AppPreferences.getString(
                                                    "app_stoken", ""), body);
                            call.enqueue(callback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message msg = handler.obtainMessage(3);
                        Bundle data = new Bundle();
                        data.putBoolean("success", false);
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }

                }

            };
            thread.start();

        }

    }

}
