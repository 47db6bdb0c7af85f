/*
 * One log record, which Gson turns into a JSON object keyed by the @SerializedName names. Field
 * initializers capture the app, device, session and party values from DeviceInfo2 and LogConfig at
 * construction, and the constructor adds the local time and the server time. Callers then fill the
 * page and event fields before calling toJson.
 */
package com.midario;

import com.draleno.module.rpc.ApiClient;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogEvent implements Serializable {
    /**
     * Shared by all instances and not thread-safe, hence the lock in the constructor; as a static
     * field, Gson leaves it out of the JSON.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @SerializedName("time")
    private String time;

    @SerializedName("event")
    public String event;

    @SerializedName("page")
    public String page;

    @SerializedName("pagefrom")
    public String pageFrom;

    @SerializedName("type")
    public String logType;

    @SerializedName("itemposition")
    public int itemPosition = 0;

    @SerializedName("process")
    public String process;

    @SerializedName("viewpath")
    public String viewPath;

    @SerializedName("viewid")
    public String viewId;

    @SerializedName("caseid")
    public String caseId;

    @SerializedName("viewclass")
    public String viewClass;

    @SerializedName("classname")
    public String className = "";

    @SerializedName("methodname")
    public String methodName = "";

    @SerializedName("otherinfo")
    public String otherInfo = "";

    @SerializedName("eventcode")
    public String eventCode;

    @SerializedName("eventvalue")
    public String eventValue;

    @SerializedName("source")
    public String source;

    @SerializedName("deviceid")
    public String deviceId;

    @SerializedName("appname")
    public String appName;

    @SerializedName("logversion")
    public String logVersion = DeviceInfo2.getLogVersion();

    @SerializedName("packagename")
    public String packageName = DeviceInfo2.getPackageName();

    @SerializedName("versionname")
    public String versionName = DeviceInfo2.getAppVersion();

    /**
     * Package-private, but Gson still writes it, since it serializes every non-static,
     * non-transient field.
     */
    @SerializedName("versioncode")
    int versionCode = DeviceInfo2.getVersionCode();

    @SerializedName("session")
    public String session = DeviceInfo2.getSessionId();

    @SerializedName("uuid")
    public String uuid = DeviceInfo2.getUuid();

    @SerializedName("viewtext")
    public String viewText;

    @SerializedName("timenet")
    public String timeNet;

    /**
     * Empty rather than null, so the key is always present, because Gson omits null fields by
     * default.
     */
    @SerializedName("partyid")
    public String partyId = LogConfig.sPartyId ==null?"":LogConfig.sPartyId;;

    public LogEvent() {
        try {
            Date eventTime = new Date(System.currentTimeMillis());
            synchronized (dateFormat) {
                time = dateFormat.format(eventTime);
            }
            // If this throws, time is already set and timeNet stays null, which Gson leaves out of
            // the output by default.
            timeNet = ApiClient.getServerTime().getTime() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
