/*
 * Uploads a log file to the gray service and reports its progress. uploadFile signs the task id,
 * uuid, business type and a timestamp with signParams, posts the file as multipart form data to
 * baseUrl with its trailing slashes stripped, and passes the asynchronous result through
 * parseResult. From there it goes to onUploadSuccess or onUploadFail, which count analytics
 * events, report state and call the caller's UploadCallback. reportState sends only for business
 * type "HM", and cleanExpiredFile removes old "MX" files before an upload and after a failed one,
 * using the settings in LogManager.policy.
 */
package com.midario;

import android.content.Context;
import android.text.TextUtils;

import com.midario.model.PolicyConfig;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiGrayApi;
import com.draleno.module.rpc.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadUtil {

    private static final String TEST_BASE_URL = "https://staging.cargo.example/gray";
    private static final String PROD_BASE_URL = "https://gray.cargo.example";
    /**
     * The base URL is chosen once, at class load. Switching environments afterwards has no effect
     * until the process restarts.
     */
    // The gray service is reached through the app's gateway setting, as EhuodiGrayApi's calls are.
    private static String baseUrl = ApiClient.getBaseUrl().replaceAll("/+$", "");
    private static Logger logger = LoggerFactory.getLogger("UploadUtil");
    /**
     * Read once when the class loads, from the application Context. Unlike DeviceInfo2.getUuid it
     * is never looked up again, and this value is signed and sent with every upload and state
     * report.
     */
    private static final String deviceUuid = DeviceUtil.getUuid(AppContext.getContext());
    /**
     * Shared base client. uploadFile derives a client with its own timeouts from it through
     * newBuilder, which leaves this instance's settings unchanged.
     */
    private static OkHttpClient httpClient = new OkHttpClient();

    /**
     * Builds the signature. It drops any "sign" entry from the caller's map, sorts the remaining
     * keys, and concatenates only the values in that key order, with null written as empty. It
     * then appends appSecret and returns the uppercase hex MD5 of the UTF-8 string. For
     * uploadFile's keys the order is businesslogtaskid, businesstype, timestamp, uuid, so the
     * input is taskId + businessType + timestamp + uuid + secret. Returns null for a null map or
     * when hashing throws.
     */
    private static String signParams(Map<String, String> paramsBag, String appSecret) {
        if (paramsBag == null) return null;
        paramsBag.remove("sign");// 签名时排除sign参数
        StringBuilder sb = new StringBuilder();
        String result = null;

        if (!paramsBag.isEmpty()) {
            List<String> keys = new ArrayList<String>(paramsBag.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                Object val = paramsBag.get(key);
                if (val == null) {
                    val = "";
                }
                sb.append(val);
            }
        }
        sb.append(appSecret);
        String sf = sb.toString();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(sf.getBytes("utf-8"));
            // digest with an empty array adds no bytes, so the hash covers exactly the string
            // passed to update.
            byte b[] = md5.digest("".getBytes("utf-8"));
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed, so adding 256 maps them to 0..255: -1 becomes 255 and
                // prints "ff". Values below 16 get a leading zero, so 10 prints "0a", and the 16
                // digest bytes always give 32 characters.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static void uploadFile(final Context context, final String taskId, final File file, final String businessType, final UploadCallback callback) {
        try {
            // For "MX" in any letter case, an expired file is deleted, nothing is sent and neither
            // callback method runs. isRetry is true here, so a policy with mxExpiredRetry above 0
            // keeps the file and uploads it.
            if ("MX".equalsIgnoreCase(businessType) && cleanExpiredFile(file, LogManager.policy, true)) {
                logger.info("delete file by cleanMx file :" + file.getAbsolutePath());
                return;
            }
            Map<String, String> fileParamsBag = new HashMap<String, String>();
            // Integer division gives whole kilobytes: 1536 bytes becomes "1kb", and anything under
            // 1024 bytes becomes "0kb".
            fileParamsBag.put("size", (file.length() / 1024) + "kb");
            // reportState ignores every business type but "HM", so only HM uploads send this begin
            // event.
            reportState(context, taskId, UploadEvent.UPLOAD_BEGIN, fileParamsBag, businessType);
            Map<String, String> paramsBag = new HashMap<String, String>();
            paramsBag.put("businesslogtaskid", taskId);
            paramsBag.put("uuid", deviceUuid);
            paramsBag.put("businesstype", businessType);
            String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
            paramsBag.put("timestamp", timestamp);

            // sign
            String sign = signParams(paramsBag, "YOUR_SIGN_SECRET");
            // request url
            String requestUrl = baseUrl + "/fileDealcs/uploadFiles?businesslogtaskid=" + taskId
                    + "&uuid=" + deviceUuid + "&businesstype=" + businessType + "&timestamp=" + timestamp + "&sign=" + sign;
            // The query repeats exactly the four strings that went into signParams, followed by
            // the resulting sign.
            logger.info("requestUrl = " + requestUrl);

            // 附件放在 body.
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // 表单字段名为"file"
            bodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(null, file));
            //设置body
            MultipartBody body = bodyBuilder.build();
            //设置请求方式和url
            Request request = new Request.Builder()
                    .url(requestUrl)
                    .post(body)
                    .build();
            // Each upload gets a client with 500-second connect, read and write timeouts. enqueue
            // returns at once, so uploadFile finishes before the result, which arrives on an
            // OkHttp background thread.
            httpClient
                    .newBuilder()
                    .connectTimeout(500L, TimeUnit.SECONDS)//设置连接超时时间
                    .readTimeout(500L, TimeUnit.SECONDS) //设置读取超时时间
                    .writeTimeout(500L, TimeUnit.SECONDS)
                    .build()
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On a connection or I/O failure the exception text becomes the
                            // failure detail, and both mx_upload_error (inside onUploadFail) and
                            // this event are counted.
                            onUploadFail(context, taskId, file, businessType, callback, e + "");

                            MobclickAgent.onEvent(context, "mx_upload_error_onfailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Null and non-2xx responses fail without reading the body, and each
                            // case counts its own event besides mx_upload_error.
                            if (response == null || !response.isSuccessful()) {
                                String exceptionStr = "";
                                if (response == null) {
                                    exceptionStr = "uploadError,response is null";
                                    MobclickAgent.onEvent(context, "mx_upload_error_response_null");
                                } else {
                                    exceptionStr = "uploadError,response.isSuccess = " + response.isSuccessful();
                                    MobclickAgent.onEvent(context, "mx_upload_error_response_notsuccessful");
                                }
                                onUploadFail(context, taskId, file, businessType, callback, exceptionStr);
                                return;
                            }

                            Map<String, String> respParamsBag = new HashMap<String, String>();
                            String msg = response.message();
                            // string() reads the whole body, which can be consumed only once.
                            String bodyStr = response.body().string();
                            logger.info("upload onResponse,msg = {},bodyStr = {}", msg, bodyStr);
                            String result = parseResult(bodyStr);
                            respParamsBag.put("result", "onResponse: " + bodyStr);
                            // Success needs both HTTP 2xx and a JSON "result" equal to "success"
                            // in any case. Any other value, or parseResult's exception text, goes
                            // to onUploadFail as the detail.
                            if ("success".equalsIgnoreCase(result)) {
                                onUploadSuccess(context, taskId, file, businessType, callback, result);
                                MobclickAgent.onEvent(context, "mx_upload_success");
                            } else {
                                onUploadFail(context, taskId, file, businessType, callback, result);
                                MobclickAgent.onEvent(context, "mx_upload_error_result_notsuccessful");
                            }
                        }
                    });
            // Counted as soon as the request is queued, for every business type and before the
            // outcome is known.
            MobclickAgent.onEvent(context, "mx_upload");
        } catch (Exception e) {
            // Synchronous failures raised before queuing end here, e.g. a null file, which throws
            // at file.length().
            onUploadFail(context, taskId, file, businessType, callback, e + "");
        }
    }

    /**
     * Sends a state report through EhuodiGrayApi only when businessType is exactly "HM"
     * (case-sensitive, unlike the "MX" check in uploadFile) and context, taskId and status are
     * present. The responseInfo JSON holds taskId, time, network type, uuid and one paramsBag
     * entry.
     */
    private static void reportState(final Context cxt, final String taskId, final String status, Map<String, String> paramsBag, final String businessType) {
        if (!"HM".equals(businessType)) {
            return;
        }
        if (cxt == null || TextUtils.isEmpty(taskId) || TextUtils.isEmpty(status)) {
            logger.info("reportState error cxt={},taskId={},status={}", cxt, taskId, status);
            return;
        }
        // The batteryLevel argument sent below carries the current time in milliseconds.
        String batteryLevel = "" + System.currentTimeMillis();
        String deviceNet = DeviceUtil.getNetworkType(cxt);
        String responseInfo = "{}";
        try {
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(Calendar.getInstance().getTime());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("taskId", taskId);
            jsonObject.put("time", timestamp);
            jsonObject.put("deviceNet", deviceNet);
            jsonObject.put("uuid", deviceUuid);
            if (paramsBag != null && paramsBag.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = paramsBag.entrySet().iterator();
                // This is an if, not a loop, so only the first entry is copied; that is enough for
                // the single-entry maps ("size" or "result") this class passes.
                if (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            // If building the JSON throws, responseInfo stays "{}" and the report is still sent.
            responseInfo = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("reportState error :{}", e);
        }
        retrofit2.Callback callback = new retrofit2.Callback<ApiResponse<String>>() {
            @Override
            public void onFailure(retrofit2.Call<ApiResponse<String>> call, Throwable t) {
                logger.info("reportState  onFail = {}", t);
            }

            @Override
            public void onResponse(retrofit2.Call<ApiResponse<String>> call, retrofit2.Response<ApiResponse<String>> response) {
                if (response != null && response.isSuccessful()) {
                    logger.info("reportState  response.body = {}", response.body());
                    if (response.body() == null || !"success".equalsIgnoreCase(response.body().getResult())) {
                    }
                } else {
                    logger.info("reportState error, response={},response.isSuccessful={}", response, (response != null ? response.isSuccessful() : "null"));
                }
            }
        };
        // Queued asynchronously, so reportState returns before delivery, and failures reach only
        // the log in the callback above.
        ApiClient.create(EhuodiGrayApi.class).reportState(taskId, status, responseInfo, LogConfig.appName, deviceNet, deviceUuid, batteryLevel)
                .enqueue(callback);
        logger.info("reportState  status={}", status);
    }

    /**
     * Deletes file and returns true only when it exists, policy is non-null, mxExpiredDay is above
     * 1, the call is not a retry or mxExpiredRetry is 0 or less, and the file is older than
     * mxExpiredDay days. Any exception is logged and yields false.
     */
    public static boolean cleanExpiredFile(File file, PolicyConfig policy, boolean isRetry) {
        boolean result = false;
        try {
            long nowTime = System.currentTimeMillis();
            if (file != null && policy != null && file.exists()) {
                int timer = policy.getMxExpiredRetry();
                int mxExpiredDay = policy.getMxExpiredDay();
                // 过期天数大于1时才清理
                if (mxExpiredDay > 1) {
                    long gap = nowTime - file.lastModified();
                    // 重试且mxExpiredRetry大于0时不清理
                    if (!isRetry || timer <= 0) {
                        // 24L makes the product long: 15 days is 1,296,000,000 ms, while 30 days,
                        // 2,592,000,000 ms, would overflow int. Math.abs also treats a
                        // modification time that far in the future as expired.
                        if (Math.abs(gap) > mxExpiredDay * 24L * 60 * 60 * 1000) {//超过过期天数则删除
                            result = file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.debug("cleanMx error{}", e);
        }
        return result;
    }

    /**
     * Empty inputs give false and "all" allows every type. "mobile" allows only "2g", "3g" and
     * "4g", so "5g" is refused. Any other setting must equal currentType ignoring case, so "wifi"
     * matches "WIFI".
     */
    public static boolean isNetworkAllowed(String currentType, String allType) {
        if (TextUtils.isEmpty(currentType) || TextUtils.isEmpty(allType)) {
            return false;
        }
        if ("all".equalsIgnoreCase(allType)) {//如果允许所有网络
            return true;
        } else if ("mobile".equalsIgnoreCase(allType)) {
            return "2g".equalsIgnoreCase(currentType) ||
                    "3g".equalsIgnoreCase(currentType) ||
                    "4g".equalsIgnoreCase(currentType);
        } else return allType.equalsIgnoreCase(currentType);
    }

    /**
     * Returns the body's "result" string. For a body that is not JSON or has no "result" key it
     * returns the JSONException text instead, which never equals "success".
     */
    private static String parseResult(String bodyStr) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(bodyStr);
            result = (String) jsonObject.get("result");
        } catch (JSONException e) {
            result = "" + e;
        }
        return result;
    }

    /**
     * Reports FINISH, which reportState sends only for "HM", with the parsed result prefixed by
     * "onResponse: ", then calls onSuccess if a callback was given.
     */
    private static void onUploadSuccess(final Context context, final String taskId, final File file, String businessType, final UploadCallback callback, String detailResult) {
        logger.info("uploadSuccess,businesstype = {},exception = {}", businessType, detailResult);
        Map<String, String> paramsBag = new HashMap<String, String>();
        paramsBag.put("result", "onResponse: " + detailResult);
        reportState(context, taskId, UploadEvent.FINISH, paramsBag, businessType);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Shared by every failure path. It counts mx_upload_error, reports UPLOAD_ERROR for HM uploads
     * and calls onFailure. For exactly "MX" it then runs cleanExpiredFile with isRetry false, so
     * an expired file is deleted even when mxExpiredRetry kept it before the upload.
     */
    private static void onUploadFail(final Context context, final String taskId, final File file, String businessType, final UploadCallback callback, String detailResult) {
        logger.info("uploadFail,businesstype = {},exception = {}", businessType, detailResult);

        MobclickAgent.onEvent(context, "mx_upload_error");
        Map<String, String> paramsBag = new HashMap<String, String>();
        paramsBag.put("result", "onResponse: " + detailResult);
        reportState(context, taskId, UploadEvent.UPLOAD_ERROR, paramsBag, businessType);
        if (callback != null) {
            callback.onFailure();
        }
        // 上传失败时，检查麦象文件是否需要清理
        if ("MX".equals(businessType)) {
            cleanExpiredFile(file, LogManager.policy, false);
        }
    }


    /**
     * Status strings for reportState's status argument; this class itself sends UPLOAD_BEGIN,
     * UPLOAD_ERROR and FINISH.
     */
    public static class UploadEvent {
        public static final String START = "start";
        public static final String CMD_SEND = "cmd_send";
        public static final String CMD_GET = "cmd_get";
        public static final String LOGS_FINDING = "logs_finding";
        public static final String LOGS_FIND_ERROR = "logs_find_error";
        public static final String UPLOAD_BEGIN = "upload_begin";
        public static final String UPLOAD_ERROR = "upload_error";
        public static final String FINISH = "finish";
    }

    /**
     * uploadFile calls neither method when it deletes an expired MX file instead of uploading.
     * Otherwise outcomes arrive here on an OkHttp background thread, except failures raised before
     * the request is queued, which arrive on the caller's thread.
     */
    interface UploadCallback {
        void onSuccess();

        void onFailure();
    }
}
