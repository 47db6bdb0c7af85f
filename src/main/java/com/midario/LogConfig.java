/*
 * Holds process-wide log settings: session and party ids, app name and version, upload type tags,
 * a preference key, and the zip prefix the uploader keeps.
 */
package com.midario;

public class LogConfig {
    public static String sSessionId = "";
    public static String sPartyId = "";
    public static String sStringThree = "";
    public static String appName;
    public static String appVersion;

    public static final String TYPE_MX = "MX";
    public static final String TYPE_HM = "HM";

    public static final String KEY_POLICY_MD5 = "log_policy_file_md5";

    /**
     * 用于麦享补传的zip文件前缀
     */
    public static final String PREFIX_SIJI = "and_siji_";
}
