/*
 * Policy settings deserialized by Gson, with each field bound to a JSON key through
 * SerializedName. Keys missing from the JSON keep the defaults assigned here, since Gson runs the
 * no-argument constructor. Several numeric settings are kept as strings; only levelStrategy and
 * uploadLimitSize are parsed, by their value getters, which fall back to 2 and 10. The server
 * command sits in a nested PolicyTask, and the exclusions in a list of ExcludeItem.
 */
package com.midario.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, like its nested types, so a whole policy, command and exclusions included, can be
 * written out as one object graph.
 */
public class PolicyConfig implements Serializable {

    /**
     * Bound to the JSON key "command"; it has no default, so it stays null when the policy carries
     * no command.
     */
    @SerializedName("command")
    PolicyTask task;

    public PolicyTask getTask() {
        return task;
    }

    public void setTask(PolicyTask task) {
        this.task = task;
    }

    /* 策略文件版本号 */
    @SerializedName("version")
    private String version = "1";

    /* 是否执行haomai逻辑 */
    @SerializedName("haomai")
    private String haomai = "1";

    /* 是否执行麦象逻辑 */
    @SerializedName("maixiang")
    private String maixiang = "0";

    /* 是否执行lbs日志 */
    @SerializedName("lbs")
    private String lbs = "0";

    /* 日志压缩包文件直接发送最大限制 */
    @SerializedName("uploadLimitSize")
    private String uploadLimitSize = "10";

    /* 传输定时器  */
    @SerializedName("uploadTimer")
    private String uploadTimer = "15";

    /*  maixiang日志文件压缩统一等级  */
    @SerializedName("levelStrategy")
    private String levelStrategy = "2";

    /*  maixiang日志文件压缩定时器  */
    @SerializedName("zipMxTime")
    private String zipMxTime = "10";

    /*  多推标识  */
    @SerializedName("multipush")
    String multipush = "1";

    /*  采集日中麦象压缩文件过多少天后清除(单位天）  */
    @SerializedName("mxExpiredDay")
    private int mxExpiredDay = 15;

    /**
     * UploadUtil.cleanExpiredFile skips the pre-upload cleanup when this is above 0, which leaves
     * only the cleanup after a failed MX upload; the default 0 allows both.
     */
    @SerializedName("mxExpiredRetry")
    private int  mxExpiredRetry = 0;

    /*  排除的页面控件配置  */
    @SerializedName("exclude")
    private List<ExcludeItem> exclude;

    public void setLbs(String lbs) {
        this.lbs = lbs;
    }

    /**
     * exclude has no default, so getExclude returns null until JSON or this setter supplies a
     * list.
     */
    public void setExclude(List<ExcludeItem> exclude) {
        this.exclude = exclude;
    }

    public String getLbs() {
        return lbs;
    }

    public void setMxExpiredRetry(int mxExpiredRetry) {
        this.mxExpiredRetry = mxExpiredRetry;
    }

    public void setHaomai(String haomai) {
        this.haomai = haomai;
    }

    public String getHaomai() {
        return haomai;
    }

    public void setMultipush(String multipush) {
        this.multipush = multipush;
    }

    public String getMultipush() {
        return multipush;
    }

    public void setMaixiang(String maixiang) {
        this.maixiang = maixiang;
    }

    public String getMaixiang() {
        return maixiang;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setLevelStrategy(String levelStrategy) {
        this.levelStrategy = levelStrategy;
    }

    /**
     * UploadUtil deletes expired MX files only when this is above 1, so 0 or 1 turns that cleanup
     * off; the default 15 means files older than 15 days.
     */
    public int getMxExpiredDay() {
        return mxExpiredDay;
    }

    public void setMxExpiredDay(int mxExpiredDay) {
        this.mxExpiredDay = mxExpiredDay;
    }

    public void setUploadLimitSize(String uploadLimitSize) {
        this.uploadLimitSize = uploadLimitSize;
    }

    public int getMxExpiredRetry() {
        return mxExpiredRetry;
    }

    public void setUploadTimer(String uploadTimer) {
        this.uploadTimer = uploadTimer;
    }

    /**
     * Parses levelStrategy and falls back to 2 (the field's default) when it is null or not an
     * integer: "3" gives 3, while "3.0" or " 3" give 2.
     */
    public int getLevelStrategyValue() {
        int value = 2;
        try {
            value = Integer.parseInt(levelStrategy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public void setZipMxTime(String zipMxTime) {
        this.zipMxTime = zipMxTime;
    }

    /**
     * Falls back to 10 when uploadLimitSize is null or not a number. Catching Exception also
     * covers the null case.
     */
    public double getUploadLimitSizeValue() {
        double uploadLimitSizeValue = 10;
        try {
            // Unlike the integer parse above, this accepts decimals and surrounding spaces, so
            // "2.5" and " 5 " give 2.5 and 5.0.
            uploadLimitSizeValue = Double.parseDouble(uploadLimitSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uploadLimitSizeValue;
    }

    /**
     * Returned as the raw string with no parsing or fallback; getZipMxTime does the same.
     */
    public String getUploadTimer() {
        return uploadTimer;
    }

    public List<ExcludeItem> getExclude() {
        return exclude;
    }

    public String getZipMxTime() {
        return zipMxTime;
    }

    /**
     * 后台请求命令
     */
    // The names LogManager and LogAutoUploadService read these settings under.
    public int getLogLevel() { return getLevelStrategyValue(); }
    /**
     * Each alias returns the same value as the getter it calls, so defaults and fallbacks are
     * shared, e.g. 2 for getLogLevel and 10 for getMobileUploadLimit.
     */
    public String getPushMultiEnable() { return getMultipush(); }
    public String getCollectLbs() { return getLbs(); }
    public String getHaomaiSwitch() { return getHaomai(); }
    public double getMobileUploadLimit() { return getUploadLimitSizeValue(); }
    public String getUploadPeriod() { return getUploadTimer(); }
    public String getZipPeriod() { return getZipMxTime(); }

    /**
     * The command block read from "command". Every field is a string with no default, so keys
     * absent from the JSON stay null.
     */
    public static class PolicyTask implements Serializable {

        @SerializedName("taskid")
        private String taskId;
        @SerializedName("startTime")
        private String startTime;
        @SerializedName("endTime")
        private String endTime;
        @SerializedName("uuid")
        private String uuid;
        @SerializedName("logType")
        private String logType;
        /**
         * Read under the key "netWork"; getNetwork and getNetWork both return it.
         */
        @SerializedName("netWork")
        private String netWork;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getLogType() {
            return logType;
        }

        public void setLogType(String logType) {
            this.logType = logType;
        }

        public String getNetwork() { return getNetWork(); }

        public String getNetWork() {
            return netWork;
        }

        public void setNetWork(String netWork) {
            this.netWork = netWork;
        }
    }

    /**
     * One entry of the "exclude" list. Every field is a plain string bound to a lowercase JSON
     * key, and absent keys stay null.
     */
    public static class ExcludeItem implements Serializable {

        @SerializedName("viewid")
        private String viewId;
        @SerializedName("viewclass")
        private String viewClass;
        @SerializedName("pagefrom")
        private String pageFrom;
        @SerializedName("page")
        private String page;
        @SerializedName("classname")
        private String className;
        @SerializedName("methodname")
        private String methodName;
        @SerializedName("event")
        private String event;
        @SerializedName("viewpath")
        private String viewPath;
        @SerializedName("caseid")
        private String caseId;

        public String getViewId() {
            return viewId;
        }

        public void setViewId(String viewId) {
            this.viewId = viewId;
        }

        public String getViewClass() {
            return viewClass;
        }

        public void setViewClass(String viewClass) {
            this.viewClass = viewClass;
        }

        public String getPageFrom() {
            return pageFrom;
        }

        public void setPageFrom(String pageFrom) {
            this.pageFrom = pageFrom;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getMethodName() {
            return methodName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getViewPath() {
            return viewPath;
        }

        public void setViewPath(String viewPath) {
            this.viewPath = viewPath;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }
    }

}
