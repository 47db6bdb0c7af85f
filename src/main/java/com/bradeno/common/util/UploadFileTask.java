/*
 * Uploads a photo for a party as a multipart POST on a background thread and reports the outcome
 * to a Handler as a Message whose bundle holds an "info" text. The caller executes the task with
 * three strings: party id, photo path and key type. onPreExecute shows an optional progress view,
 * doInBackground sends the file and reads the reply, and publishing "1" hides that view again on
 * the UI thread. After a successful upload with key type "ZJTP", a follow-up request posts the
 * party id to the permission-apply endpoint.
 */
package com.bradeno.common.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bradeno.android.core.ChApplication;
import com.bradeno.common.httpRequest.HttpURLRequest;
import com.bradeno.common.httpRequest.InterfaceAddress;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 上传文件的工具类
 */
public class UploadFileTask extends AsyncTask<String, String, String> {
    /**
     * Set to true once an upload with enough parameters has been attempted, whatever its result.
     */
    public boolean isget = false;
    /**
     * Placed in the Content-Type header and before each part; both places must use the same value
     * for the server to split the body.
     */
    private String boundary = "*****";// 数据分隔线
    private String PREFIX = "--";
    private String LINE_END = "\r\n";
    /**
     * Must be non-null: every path of doInBackground sends a result message to it without a check.
     */
    private Handler handler = null;
    private Bitmap bitmap;
    private View view;

    public UploadFileTask(Bitmap bitmap, Handler handler) {
        this.bitmap = bitmap;
        this.handler = handler;
    }

    public UploadFileTask(Handler handler) {
        this.handler = handler;
    }

    public UploadFileTask(Handler handler, View view) {
        this.handler = handler;
        this.view = view;
    }

    /**
     * Posts the party id to the permission-apply endpoint through DataExchangeUtil, printing any
     * exception instead of throwing it.
     */
    public void isupload(String partyid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("partyid", partyid);
            DataExchangeUtil.POST(
                    InterfaceAddress.insertBusinessPermissionApply, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        int res = 0;
        StringBuffer b = new StringBuffer("");
        // Fewer than three parameters skip the upload and report failure at once.
        if (params != null && params.length > 2) {
            String partyid = params[0];
            String photoPath = params[1];
            String keyType = params[2];
            try {
                // The party id is sent both as tableid and as partyid, with the key type as
                // keyname.
                URL url = new URL(InterfaceAddress.updateimg
                        + String.format("?tablename=party&tableid=%s&keyname=%s&partyid=%s", partyid, keyType, partyid));

                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                // 20 * 60 * 1000 = 1,200,000 ms, i.e. 20 minutes for both connect and read.
                con.setReadTimeout(20 * 60 * 1000); // 读取超时 20分钟
                con.setConnectTimeout(20 * 60 * 1000); // 超时时间 20分钟

                con.setDoInput(true); // 允许输入输出流
                con.setDoOutput(true);
                con.setUseCaches(false); // 不允许使用缓存
                con.setRequestMethod("POST"); // 请求方式
                con.setRequestProperty("Connection", "Keep-Alive");
                con.setRequestProperty("Charset", "UTF-8");
                con.setRequestProperty("Content-Type",
                        "multipart/form-data;boundary=" + boundary);

                con.connect();
                DataOutputStream dos = new DataOutputStream(
                        con.getOutputStream());

                File photoFile = new File(photoPath);
                // If the file is missing, only the closing boundary is written, so the body
                // carries no file part.
                if (photoFile != null && photoFile.exists()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(PREFIX);
                    sb.append(boundary);
                    sb.append(LINE_END);
                    /**
                     * name里面的值为服务器端取文件所用的key
                     * filename是文件的名字，包含后缀名的 比如:abc.png
                     */
                    sb.append("Content-Disposition: form-data; name=\"file1\";filename=\"" +
                            photoFile.getName() + "\"" + LINE_END);
                    sb.append("Content-Type: application/octet-stream;charset=UTF-8"
                            + LINE_END);
                    sb.append(LINE_END);
                    dos.writeBytes(sb.toString());
                    // The image is reloaded through BitmapAction with 500 and written as PNG at
                    // quality 100 straight into the request stream.
                    Bitmap bitmap = getImageThumbnail(photoPath, 600, 600);
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG,
                            100, dos);
                    dos.write(LINE_END.getBytes());
                }

                // Closing delimiter "--*****--" followed by CRLF; the output stream is closed
                // before the response code is read.
                byte[] end_date = (PREFIX + boundary + PREFIX + LINE_END)
                        .getBytes();
                dos.write(end_date);
                dos.flush();
                dos.close();

                res = con.getResponseCode();
                if (res == 200) {
                    int ch;
                    InputStream in = con.getInputStream();
                    // Each byte is appended as one char, so the reply is read without charset
                    // decoding.
                    while ((ch = in.read()) != -1) {
                        b.append((char) ch);
                    }
                    in.close();
                }

            } catch (Exception e) {
                // Reports failure to the handler and, when a progress view exists, asks the UI
                // thread to hide it.
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("info", "上传失败");
                message.setData(bundle);
                handler.sendMessage(message);
                if (view != null) {
                    publishProgress("1");
                }
                e.printStackTrace();
            }
            // Progress "1" hides the view; "2" is published when there is no view and changes
            // nothing in onProgressUpdate.
            if (res == 200) {
                if (view != null) {
                    publishProgress("1");
                } else {
                    publishProgress("2");
                }
                // The follow-up request runs on this background thread after the upload, and its
                // failure does not change the success message.
                if (keyType.equals("ZJTP")) {
                    try {
                        ChApplication instance = ChApplication.getApplication();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("partyid", partyid);
                        HttpURLRequest.getPost(
                                InterfaceAddress.insertBusinessPermissionApply,
                                jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("info", "上传成功");
                message.setData(bundle);
                handler.sendMessage(message);
            } else {
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("info", "上传失败");
                message.setData(bundle);
                handler.sendMessage(message);
                if (view != null) {
                    publishProgress("1");
                } else {
                    publishProgress("2");
                }
            }
            isget = true;
        } else {
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("info", "上传失败");
            message.setData(bundle);
            handler.sendMessage(message);
            if (view != null) {
                publishProgress("1");
            } else {
                publishProgress("2");
            }
        }
        return "";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the progress view is visible during the
        // upload.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // "1" is only published when view is non-null, which this dereference relies on.
        String error = values[0];
        if ("1".equals(error)) {
            view.setVisibility(View.GONE);
        }

    }

    private Bitmap getImageThumbnail(String imagePath, int width, int height) {
        return BitmapAction.getBitmapFromFile(imagePath, 500);
    }
}
