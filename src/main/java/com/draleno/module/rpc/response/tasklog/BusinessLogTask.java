/*
 * Holds a log task's time window, upload network, uuid, id and type as Gson fills them from JSON.
 * The fields are public and are also reachable through getters, setters and four alias getters, so
 * every path reads and writes the same storage.
 */
package com.draleno.module.rpc.response.tasklog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessLogTask implements Serializable {

    @SerializedName("endtime")
    public String endTime;
    @SerializedName("starttime")
    public String startTime;
    @SerializedName("uploadnetwork")
    public String uploadNetwork;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("businesslogtaskid")
    public String businessLogTaskId;
    @SerializedName("type")
    public String type;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUploadNetwork() {
        return uploadNetwork;
    }

    public void setUploadNetwork(String uploadNetwork) {
        this.uploadNetwork = uploadNetwork;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBusinessLogTaskId() {
        return businessLogTaskId;
    }

    public void setBusinessLogTaskId(String businessLogTaskId) {
        this.businessLogTaskId = businessLogTaskId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * getTaskId, getNetwork, getLogType and getDeviceId return businessLogTaskId, uploadNetwork,
     * type and uuid. A setter call or a direct field write therefore shows through both names at
     * once.
     */
    public String getTaskId() { return businessLogTaskId; }

    public String getNetwork() { return uploadNetwork; }

    public String getLogType() { return type; }

    /**
     * Returns uuid, so the device id here is exactly the text of the uuid key.
     */
    public String getDeviceId() { return uuid; }
}
