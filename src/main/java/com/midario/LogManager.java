/*
 * Sets up logback for this process and runs the remote log-collection flow built on it. init loads
 * a JSON policy from private storage and makes a fresh encryption key for the run. It then resets
 * the logger context and attaches five rolling file appenders to the root logger. Each appender
 * writes a live .txt file under the private log directory and rolls it into encoded .zip archives
 * under the archive root. checkLogUpdate fetches a newer policy on a worker thread and then calls
 * init again, so the static fields here (policy, key material, directories) are shared state
 * rewritten on every init. When a policy carries a task, findLogFiles packs the matching logs into
 * one zip and reportState sends each step of the task to the server.
 */
package com.midario;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.core.rolling.AsyncRollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;
import ch.qos.logback.core.rolling.helper.EncodeCompressor;

import com.midario.crypto.RsaUtils;
import com.midario.util.EventFilter;
import com.midario.util.HexUtils;
import com.midario.util.RandomUtils;
import com.midario.model.PolicyConfig;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.NumberUtils;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.CacheHelper;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.EhuodiGrayApi;
import com.draleno.module.rpc.callback.JsonCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.UpgradeInfo;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All members are static. init must run before the appender factories and before findLogFiles,
 * because they read logRootDir, txtLogDir, encodeKey, logComment and decodeKey, and only init
 * fills those in.
 */
public class LogManager {

    /**
     * Cache key under which applyPushSetting stores whether the policy's push-multi value equals
     * "1".
     */
    public static final String PUSH_MULTI_ENABLE_KEY = "push.multi.enable";

    /**
     * Chosen by debug mode when the class loads. init replaces it with a manifest meta-data value,
     * and checkLogUpdate both sends it and compares it with the app key of the returned entry.
     */
    private static String appKey = DeviceUtil.isDebugMode(AppContext.get()) ? "YOUR_APP_KEY_1" : "YOUR_APP_KEY_2";

    /**
     * Kept from the last init call so that the re-init after a policy download reuses the same
     * encryption and trace settings.
     */
    static boolean encryptEnabled = false;
    static boolean traceLogEnabled = false;

    /**
     * Uses the logger name "lbs_log", which is also the filter name given to the LBS appender's
     * encoder.
     */
    static Logger lbsLogger = LoggerFactory.getLogger("lbs_log");
    static Logger logBackUtilLogger = LoggerFactory.getLogger("LogBackUtil");

    private static final String ENCODE_PUBLIC_KEY_META = "encode_public_key";
    private static final String ZIP_SUFFIX = ".zip";
    private static final String TXT_SUFFIX = ".txt";
    /**
     * Appears in every live and archive file name, which keeps files from different processes of
     * the app apart. It stays "main" until init resolves the real name.
     */
    private static String processName = "main";
    /**
     * Archive root chosen by getLogDir. It always ends in a separator, because sub-directory names
     * are appended to it directly.
     */
    private static String logRootDir;
    /**
     * Private directory for live .txt files and for the temporary policy download. It ends in a
     * separator.
     */
    private static String txtLogDir;

    /**
     * Directory holding the downloaded policy file. initPolicy reads the first regular file it
     * finds here, and getPolicyMd5 checks whether the directory has any entries.
     */
    private static String policyDir;
    /**
     * Set as a side effect of getLogDir and read by the appender factories to pick the archive
     * history length, so getLogDir must run before them.
     */
    private static boolean useExternalStorage = false;

    /**
     * Key passed in by init. It is handed to every encoder and rolling policy, to the upload
     * service and to the compressor in findLogFiles.
     */
    private static String decodeKey = null;
    /**
     * Random 64-character key, drawn again on every initEncryption call.
     */
    private static String encodeKey = null;
    /**
     * Hex of encodeKey encrypted with the manifest public key, followed by ",1". It keeps its
     * previous value (null at first) when no public key loads.
     */
    private static String logComment = null;

    /**
     * Last entry returned by the policy check. The download callback reads its MD5 only after the
     * download has finished.
     */
    static UpgradeInfo appUpdateEntry;

    /**
     * Current log policy. It is null until initPolicy runs, and getLogLevel, reportLbsEvent and
     * findLogFiles all read it.
     */
    public static PolicyConfig policy = null;

    /**
     * Loads the policy from policyDir. It falls back to a default PolicyConfig when the directory
     * is unset, empty or has no regular file. Every path ends by handing the result to
     * applyPushSetting.
     */
    private static void initPolicy(final Context context) {

        try {
            if (TextUtils.isEmpty(policyDir)) {

                policy = new PolicyConfig();
                applyPushSetting(context);
                return;
            }

            File policyFile = null;
            File polciyRootDir = new File(policyDir);
            // listFiles returns null when the directory is missing or unreadable, and the next
            // check treats that the same as an empty directory.
            File[] zipFiles = polciyRootDir.listFiles();

            if (zipFiles == null || zipFiles.length == 0) {
                policy = new PolicyConfig();
                applyPushSetting(context);
                return;
            }
            // Takes the first existing regular file and skips directories. File.listFiles promises
            // no order, so if several files are present, which one is read is unspecified.
            for (File zipFile : zipFiles) {

                if (zipFile == null) {
                    continue;
                }
                if (!zipFile.exists()) {
                    continue;
                }

                if (zipFile.isDirectory()) {
                    continue;
                }
                policyFile = zipFile;
                break;
            }

            if (policyFile == null || !policyFile.exists()) {
                policy = new PolicyConfig();
                applyPushSetting(context);
                return;
            }

            // Reads the whole file and joins the lines with no separator. That works for JSON, but
            // line breaks inside values are lost.
            BufferedReader reader = new BufferedReader(new FileReader(policyFile));
            StringBuilder builder = new StringBuilder();
            String tmpLineData = null;
            while ((tmpLineData = reader.readLine()) != null) {
                builder.append(tmpLineData);
            }
            String configStr = builder.toString();
            // An empty file gives a default PolicyConfig and is never handed to Gson.
            if (!TextUtils.isEmpty(configStr)) {
                policy = new Gson().fromJson(configStr, PolicyConfig.class);
            } else {
                policy = new PolicyConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a read or parse failure the previously loaded policy is kept if there is one,
            // otherwise defaults are used. Either way, applyPushSetting below still runs.
            if (policy == null) {
                policy = new PolicyConfig();
            }
        }

        applyPushSetting(context);

    }

    /**
     * Shares the policy with EventFilter, which logEventInternal consults, and copies the push
     * flag into the cache. "1" stores true; any other value, including null, stores false. policy
     * must already be non-null here.
     */
    private static void applyPushSetting(Context context) {
        EventFilter.policy = policy;

        String pushEnabled = policy.getPushMultiEnable();
        CacheHelper.putBoolean(PUSH_MULTI_ENABLE_KEY, "1".equals(pushEnabled));
    }

    /**
     * Feeds the switch in init: 0 is TRACE, 1 DEBUG, 2 INFO, 3 WARN and 4 ERROR. A missing policy
     * or a level outside 0..4 (for example 7 or -1) yields 2, so the root logger falls back to
     * INFO.
     */
    private static int getLogLevel() {

        if (policy == null || policy.getLogLevel() < 0 || policy.getLogLevel() > 4) {
            return 2;
        }
        return policy.getLogLevel();
    }

    /**
     * Returns true for every value, so the prompt-frequency check in checkLogUpdate never rejects
     * an entry.
     */
    private static boolean isSupported(int entryTerminal) {

        return true;

    }

    /**
     * Creates encodeKey and, when the manifest holds a loadable public key, wraps it into
     * logComment. Exceptions are printed and swallowed, so init goes on with whatever key fields
     * were set before the failure.
     */
    private static void initEncryption(Context context) {

        try {
            String encodePublicKeyStr = getEncodePublicKey(context);
            PublicKey encodePublicKey = RsaUtils.loadPublicKey(encodePublicKeyStr);
            // A new key is drawn on every call, so each init, including the one after a policy
            // download, starts archives with a different key.
            encodeKey = RandomUtils.randomString(64);

            if (encodePublicKey != null) {
                byte[] keyCipher = RsaUtils.encrypt(encodeKey.getBytes(), encodePublicKey);
                // The ",1" suffix is appended verbatim after the hex cipher text. The whole string
                // is passed unchanged to the rolling policies, the compressor and the upload
                // service.
                logComment = HexUtils.encode(keyCipher) + "," + "1";
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * May be called more than once, as the download callback does, because the logger context is
     * reset before new appenders are attached. Every failure is caught as a Throwable, so a failed
     * init can leave logging partly configured instead of crashing the caller.
     */
    public static void init(Context context, boolean encrypt, boolean isTraceLog, String decodeKey, String appName,
                            String appVersion) {

        try {
            // Replaces the default chosen at class load with the manifest meta-data value.
            appKey = DeviceUtil.getMetaDataValue(context, "EHUODI_LOG_KEY");
            // Empty names keep the previous LogConfig values, which lets the re-init pass the
            // stored values straight back in.
            if (!TextUtils.isEmpty(appName)) {
                LogConfig.appName = appName;
            }
            if (!TextUtils.isEmpty(appVersion)) {
                LogConfig.appVersion = appVersion;
            }
            // Must come before the appender factories, which put processName into every file name.
            processName = getProcessName(context);
            encryptEnabled = encrypt;

            traceLogEnabled = isTraceLog;

            LogManager.decodeKey = decodeKey;
            // getLogDir also sets useExternalStorage, which the appender factories read, so the
            // call must come before them.
            logRootDir = getLogDir(context);


            // Context.getDir creates the directory if needed and prefixes the name with "app_", so
            // live files and the policy directory sit under the private app_logs directory.
            txtLogDir = context.getDir("logs", context.MODE_PRIVATE).getAbsolutePath() + File.separator;
            policyDir = txtLogDir + "log_policy_dir";
            // 加载日志策略文件
            if (policy == null) {
                // Runs only while no policy is in memory. Later inits keep the current policy
                // unless initPolicy is called directly, as the download callback does.
                initPolicy(context);
            }

            DeviceInfo2.init(context);

            // Must run before the appenders are built, because each factory copies encodeKey and
            // logComment into its rolling policy.
            initEncryption(context);

            LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();

            // Stops and detaches the appenders from any earlier init, so repeated calls do not
            // stack duplicate file writers.
            loggerContext.reset();

            // All five file appenders attach to the root logger, so each receives every event. The
            // filter name given to each LogFilterEncoder is what separates the app, RPC, event,
            // LBS and agent streams.
            AsyncRollingFileAppender appAppender = createAppAppender(loggerContext, encrypt);

            AsyncRollingFileAppender rpcAppender = createNetAppender(loggerContext, encrypt);

            AsyncRollingFileAppender appenderEvent = createEventAppender(loggerContext, encrypt);

            AsyncRollingFileAppender lbsAppender = createLbsAppender(loggerContext, encrypt);

            AsyncRollingFileAppender agentAppender = createAgentAppender(loggerContext, encrypt);

            ch.qos.logback.classic.Logger root = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);

            // Trace mode forces TRACE whatever the policy says, and below it also adds a logcat
            // appender.
            if (isTraceLog) {

                root.setLevel(Level.TRACE);

            } else {

                int logLevel = getLogLevel();

                switch (logLevel) {

                    case 0:

                        root.setLevel(Level.TRACE);
                        break;
                    case 1:
                        root.setLevel(Level.DEBUG);
                        break;
                    case 2:
                        root.setLevel(Level.INFO);
                        break;
                    case 3:
                        root.setLevel(Level.WARN);
                        break;
                    case 4:
                        root.setLevel(Level.ERROR);
                        break;
                    default:
                        root.setLevel(Level.INFO);
                        break;
                }
            }

            root.addAppender(appAppender);
            root.addAppender(rpcAppender);
            root.addAppender(appenderEvent);
            root.addAppender(lbsAppender);
            root.addAppender(agentAppender);

            // Logcat output is added only in trace mode. It uses a plain PatternLayoutEncoder,
            // without the filter or encryption of the file appenders.
            if (isTraceLog) {

                PatternLayoutEncoder encoder = new PatternLayoutEncoder();
                encoder.setContext(loggerContext);
                encoder.setPattern("[%-5level] %d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] [%logger{36}] - %msg%n");
                encoder.start();

                LogcatAppender logcatAppender = new LogcatAppender();
                logcatAppender.setContext(loggerContext);
                logcatAppender.setEncoder(encoder);
                logcatAppender.start();
                root.addAppender(logcatAppender);
            }

            // Hands the event-log locations and the key material to LogAutoUploadService. The
            // text-directory extra points at point_log under the private directory; both zip
            // extras point at point_log under the archive root. The extra keys are used exactly as
            // spelled.
            Intent intent = new Intent(context, LogAutoUploadService.class);
            intent.putExtra("sp_event_log_txt_dir", txtLogDir + "point_log" + File.separator);
            intent.putExtra("sp_event_log_zip_dir", logRootDir + "point_log" + File.separator);
            intent.putExtra("sp_event_decode_key", decodeKey);
            intent.putExtra("sp_event_encode_key", encodeKey);
            intent.putExtra("sp_enent_comment", logComment);
            intent.putExtra("sp_event_upoad_zip_dir", logRootDir + "point_log" + File.separator);

            // This is inside the try block, so a failure to start the service is caught like any
            // other init failure.
            context.startService(intent);

        } catch (Throwable e) {

            e.printStackTrace();
        }
        // Runs after the try block, so the key is logged even when init failed partway.
        logBackUtilLogger.info("EHUODI_LOG_KEY:{}", appKey);
    }

    /**
     * Builds the appender for the "app_log" stream. For process main, the live file is
     * app_log/main.applog.txt under txtLogDir, and each hour rolls into
     * app_log/<yyyy-MM-dd-HH>_main.applog.zip under logRootDir, which is the name shape
     * isInTimeRange parses.
     */
    private static AsyncRollingFileAppender createAppAppender(LoggerContext loggerContext, boolean encrypt) {

        LogFilterEncoder encoder = new LogFilterEncoder();
        encoder.setContext(loggerContext);
        encoder.setEncrypt(encrypt);
        encoder.setEncryptKey(decodeKey);
        encoder.setPattern("[%-5level] %d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] [%logger{36}] - %msg%n");
        encoder.setLoggerFilter("app_log");
        encoder.start();

        AsyncRollingFileAppender appender = new AsyncRollingFileAppender();

        appender.setAppend(true);
        // This local PolicyConfig-unrelated rolling policy shadows the static policy field inside
        // this method.
        TimeBasedRollingPolicy policy = new TimeBasedRollingPolicy();
        // Receives the key and comment made by initEncryption, so this factory must run after it.
        policy.setKey(encodeKey, logComment);
        policy.setDecodeFileKey(decodeKey);
        policy.setFileNamePattern(
                LogManager.logRootDir + "app_log" + File.separator + "%d{yyyy-MM-dd-HH}_" + processName + ".applog"
                        + ZIP_SUFFIX);

        // With the hourly file pattern, 24 periods keep about one day of archives in private
        // storage, and 14*24 = 336 keep about fourteen days on external storage.
        if (!useExternalStorage) {
            policy.setMaxHistory(24);
        } else {
            policy.setMaxHistory(14 * 24);
        }

        // The policy needs its parent appender and context before start, and the appender needs a
        // started policy before its own start. Every factory repeats this order.
        policy.setParent(appender);
        policy.setContext(loggerContext);
        policy.start();

        appender.setContext(loggerContext);
        // Live text and rolled archives live under different roots, so findLogFiles has to search
        // both.
        appender.setFile(txtLogDir + "app_log" + File.separator + processName + ".applog" + TXT_SUFFIX);
        appender.setRollingPolicy(policy);
        appender.setEncoder(encoder);

        appender.start();

        return appender;
    }

    /**
     * Same construction as createAppAppender for the "RPC" stream. It writes
     * net_log/<process>.network.txt and hourly net_log/<hour>_<process>.network.zip archives.
     */
    private static AsyncRollingFileAppender createNetAppender(LoggerContext loggerContext, boolean encrypt) {

        LogFilterEncoder encoder = new LogFilterEncoder();
        encoder.setContext(loggerContext);
        encoder.setEncrypt(encrypt);
        encoder.setEncryptKey(decodeKey);
        encoder.setPattern("[%-5level] %d{YYYY-MM-dd HH:mm:ss.SSS} [%thread] [%logger{36}] - %msg%n");
        encoder.setLoggerFilter("RPC");
        encoder.start();

        AsyncRollingFileAppender appender = new AsyncRollingFileAppender();

        appender.setAppend(true);
        TimeBasedRollingPolicy policy = new TimeBasedRollingPolicy();
        policy.setKey(encodeKey, logComment);
        policy.setDecodeFileKey(decodeKey);
        policy.setFileNamePattern(
                LogManager.logRootDir + "net_log" + File.separator + "%d{yyyy-MM-dd-HH}_" + processName + ".network"
                        + ZIP_SUFFIX);

        if (!useExternalStorage) {
            policy.setMaxHistory(24);
        } else {
            policy.setMaxHistory(14 * 24);
        }

        policy.setParent(appender);
        policy.setContext(loggerContext);
        policy.start();

        appender.setContext(loggerContext);
        appender.setFile(txtLogDir + "net_log" + File.separator + processName + ".network" + TXT_SUFFIX);
        appender.setRollingPolicy(policy);
        appender.setEncoder(encoder);

        appender.start();

        return appender;
    }

    /**
     * Builds the event-stream appender, which differs from the others in two ways. Its pattern is
     * only the message, since logEventInternal already writes one JSON line per event. Its
     * archives roll monthly into point_log/<yyyy-MM>_<process>.event.zip.
     */
    private static AsyncRollingFileAppender createEventAppender(LoggerContext loggerContext, boolean encrypt) {

        LogFilterEncoder encoder = new LogFilterEncoder();
        encoder.setContext(loggerContext);
        encoder.setEncrypt(encrypt);
        encoder.setEncryptKey(decodeKey);
        encoder.setPattern("%msg%n");
        encoder.setLoggerFilter("event_log");
        encoder.start();

        AsyncRollingFileAppender appender = new AsyncRollingFileAppender();

        appender.setAppend(true);
        TimeBasedRollingPolicy policy = new TimeBasedRollingPolicy();
        policy.setKey(encodeKey, logComment);
        policy.setDecodeFileKey(decodeKey);
        policy.setFileNamePattern(
                LogManager.logRootDir + "point_log" + File.separator + "%d{yyyy-MM}_" + processName + ".event"
                        + ZIP_SUFFIX);
        policy.setMaxHistory(1); // 只保留上月的日志
        policy.setParent(appender);
        policy.setContext(loggerContext);
        policy.start();

        appender.setContext(loggerContext);
        // These point_log directories are the same ones whose paths init passes to
        // LogAutoUploadService.
        appender.setFile(txtLogDir + "point_log" + File.separator + processName + ".event" + TXT_SUFFIX);
        appender.setRollingPolicy(policy);
        appender.setEncoder(encoder);
        appender.start();

        return appender;
    }

    /**
     * Same construction for the "lbs_log" stream, which lbsLogger writes to. Files are
     * lbs_log/<process>.lbs.txt and hourly lbs_log/<hour>_<process>.lbs.zip.
     */
    private static AsyncRollingFileAppender createLbsAppender(LoggerContext loggerContext, boolean encrypt) {

        LogFilterEncoder encoder = new LogFilterEncoder();
        encoder.setContext(loggerContext);
        encoder.setEncrypt(encrypt);
        encoder.setEncryptKey(decodeKey);
        encoder.setPattern("[%-5level] %d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] [%logger{36}] - %msg%n");
        encoder.setLoggerFilter("lbs_log");
        encoder.start();

        AsyncRollingFileAppender appender = new AsyncRollingFileAppender();

        appender.setAppend(true);
        TimeBasedRollingPolicy policy = new TimeBasedRollingPolicy();
        policy.setKey(encodeKey, logComment);
        policy.setDecodeFileKey(decodeKey);
        policy.setFileNamePattern(
                LogManager.logRootDir + "lbs_log" + File.separator + "%d{yyyy-MM-dd-HH}_" + processName + ".lbs"
                        + ZIP_SUFFIX);

        if (!useExternalStorage) {
            policy.setMaxHistory(24);
        } else {
            policy.setMaxHistory(14 * 24);
        }

        policy.setParent(appender);
        policy.setContext(loggerContext);
        policy.start();

        appender.setContext(loggerContext);
        appender.setFile(txtLogDir + "lbs_log" + File.separator + processName + ".lbs" + TXT_SUFFIX);
        appender.setRollingPolicy(policy);
        appender.setEncoder(encoder);

        appender.start();

        return appender;
    }

    /**
     * Same construction for the "agent_log" stream, with .agent file names under agent_log in both
     * roots.
     */
    private static AsyncRollingFileAppender createAgentAppender(LoggerContext loggerContext, boolean encrypt) {

        LogFilterEncoder encoder = new LogFilterEncoder();
        encoder.setContext(loggerContext);
        encoder.setEncrypt(encrypt);
        encoder.setEncryptKey(decodeKey);
        encoder.setPattern("[%-5level] %d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] [%logger{36}] - %msg%n");
        encoder.setLoggerFilter("agent_log");
        encoder.start();

        AsyncRollingFileAppender appender = new AsyncRollingFileAppender();

        appender.setAppend(true);
        TimeBasedRollingPolicy policy = new TimeBasedRollingPolicy();
        policy.setKey(encodeKey, logComment);
        policy.setDecodeFileKey(decodeKey);
        policy.setFileNamePattern(
                LogManager.logRootDir + "agent_log" + File.separator + "%d{yyyy-MM-dd-HH}_" + processName + ".agent"
                        + ZIP_SUFFIX);

        if (!useExternalStorage) {
            policy.setMaxHistory(24);
        } else {
            policy.setMaxHistory(14 * 24);
        }

        policy.setParent(appender);
        policy.setContext(loggerContext);
        policy.start();

        appender.setContext(loggerContext);
        appender.setFile(txtLogDir + "agent_log" + File.separator + processName + ".agent" + TXT_SUFFIX);
        appender.setRollingPolicy(policy);
        appender.setEncoder(encoder);

        appender.start();

        return appender;
    }

    /**
     * Shortcut for the non-real-time case of logEventInternal. reportLbsEvent also routes through
     * it.
     */
    public static void logEvent(String pt, String etp, int eid, String eparams) {

        logEventInternal(pt, etp, eid, eparams, false);
    }

    /**
     * Silently drops the event when the platform, topic or value is empty. Otherwise it builds the
     * event code from the upper-cased platform and topic plus the id padded to eight digits. For
     * example, platform "dev", topic "lbs" and id 42 give "DEV_LBS_00000042". The event's JSON is
     * then written at INFO unless EventFilter rejects it.
     */
    public static void logEventInternal(String platform, String topic, int eventId, String eventValue,
                                        boolean isRealTime) {

        if (TextUtils.isEmpty(platform)) {

            return;
        }

        if (TextUtils.isEmpty(topic)) {

            return;
        }

        if (TextUtils.isEmpty(eventValue)) {

            return;
        }
        LogEvent event = new LogEvent();
        // %08d pads to width eight including the sign, so -5 becomes "-0000005". Ids longer than
        // eight digits are kept in full, not cut.
        String eventTag = String.format("%08d", eventId);

        event.eventCode = platform.toUpperCase() + "_" + topic.toUpperCase() + "_" + eventTag;


        event.eventValue = eventValue;
        event.source = "hand";
        // deviceId comes from the static field set at class load and is not refreshed per event.
        event.deviceId = deviceId;
        event.appName = LogConfig.appName != null ? LogConfig.appName : "";

        // EventFilter reads the policy that applyPushSetting gave it, so filtering follows
        // whichever policy is currently loaded.
        if (!EventFilter.isFiltered(event)) {

            String eventJson = event.toJson();

            // An empty JSON string is dropped instead of being written as a blank line.
            if (TextUtils.isEmpty(eventJson)) {

                return;
            }

            if (isRealTime) {

                LoggerFactory.getLogger("event_log_Real-Time").info(eventJson);
            } else {
                LoggerFactory.getLogger("event_log").info(eventJson);
            }

        }
    }

    /**
     * Forwards taskId as an analytics event id through MobclickAgent. Empty ids and a null context
     * are ignored, and any exception from the SDK is swallowed.
     */
    public static void reportEvent(Context contex, String taskId) {

        try {
            if (TextUtils.isEmpty(taskId)) {

                return;
            }
            if (contex == null) {

                return;
            }
            MobclickAgent.onEvent(contex, taskId);
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing until a policy is loaded, and only acts when its collect-LBS value is "1"
     * (case-insensitive). Each call writes the location JSON twice: once through lbsLogger with a
     * code such as "DEV_LBS_7", and once through logEvent, where the same id becomes
     * "DEV_LBS_00000007".
     */
    public static void reportLbsEvent(Context context, Map<String, String> locations, int eventId) {
        if (policy == null) {
            return;
        }
        //1 开启LBS日志采集，其他值关闭
        String needCollecteLbs = policy.getCollectLbs();
        if (!"1".equalsIgnoreCase(needCollecteLbs)) {
            return;
        }
        try {
            String time = System.currentTimeMillis() + "";

            JSONObject json = new JSONObject();

            // Map entries whose key and value are both non-empty are copied as they are. An empty
            // or null map instead records location "null" along with the network, GPS and
            // network-location states.
            if (locations != null && locations.size() > 0) {
                Set<String> keys = locations.keySet();
                if (keys != null && keys.size() > 0) {
                    for (String obj : keys) {
                        String value = locations.get(obj);
                        if (!TextUtils.isEmpty(obj) && !TextUtils.isEmpty(value)) {
                            json.put(obj, value);
                        }
                    }
                }

            } else {
                json.put("location", "null");
                json.put("netState", DeviceUtil.getNetState(context));
                json.put("gpsState", DeviceUtil.getGpsState(context));
                json.put("netLocationState", DeviceUtil.getNetLocationState(context));
            }

            // time is put last, so a "time" key from the map is replaced by the current epoch
            // milliseconds as a string.
            json.put("time", time);

            String location = json.toString();

            if (lbsLogger == null) {

                lbsLogger = LoggerFactory.getLogger("LBS");
            }
            LogEvent event = new LogEvent();

            event.eventValue = location;
            // This code is not zero-padded, and this event gets no device id or app name.
            event.eventCode = "DEV" + "_" + "LBS" + "_" + eventId;

            String eventJson = event.toJson();

            lbsLogger.info(eventJson);

            // logEvent applies EventFilter and the empty-value checks; the lbsLogger write above
            // skips both.
            logEvent("DEV", "LBS", eventId, location);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the manifest meta-data string under encode_public_key. It returns null when the
     * package lookup fails or the app has no meta-data bundle, because the resulting exception is
     * caught here.
     */
    private static String getEncodePublicKey(Context context) {

        String encodeStr = null;

        try {

            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            encodeStr = bundle.getString(ENCODE_PUBLIC_KEY_META);
        } catch (Throwable t) {

            t.printStackTrace();
        }

        return encodeStr;
    }

    /**
     * Chooses the archive root and records the choice in useExternalStorage. With external storage
     * mounted it is <external storage>/<package name>/logs/; otherwise it is the private
     * app_logs_zip directory. Both forms end with a separator.
     */
    public static String getLogDir(Context context) {

        String logDir = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            useExternalStorage = true;
            StringBuilder builder = new StringBuilder();
            builder.append(Environment.getExternalStorageDirectory()).append(File.separator);
            builder.append(context.getPackageName()).append(File.separator);
            builder.append("logs").append(File.separator);
            logDir = builder.toString();
        } else {
            useExternalStorage = false;
            File zipLogDir = context.getDir("logs_zip", context.MODE_PRIVATE);
            logDir = zipLogDir.getAbsolutePath() + File.separator;
        }
        return logDir;
    }

    /**
     * Keeps what follows the last ':' and then what follows the last '.'. For
     * "com.app.Foo:25sendLog" that gives "25sendLog", and for "com.app.Foo.send" it gives "send".
     * A name with neither character comes back unchanged, and a null argument throws.
     */
    public static String extractSimpleName(String joinPointName) {
        int methodNamePos = joinPointName.lastIndexOf(':');
        if (methodNamePos != -1) {
            joinPointName = joinPointName.substring(methodNamePos + 1); // 获取行号方法名比如25sendLog
        }
        int lineNumberPos = joinPointName.lastIndexOf(".");
        if (lineNumberPos != -1) {
            joinPointName = joinPointName.substring(lineNumberPos + 1); // 获取行号方法名比如25sendLog
        }
        return joinPointName;
    }

    /**
     * Scans the running processes for this pid. If several entries match, the last one wins; if
     * none matches, the result is an empty string. A null context gives "unKnown", and any
     * exception (including a null process list) gives "unknown". The result ends up in every log
     * file name.
     */
    private static String getProcessName(Context cxt) {
        if (cxt == null) {
            return "unKnown";
        }
        int pid = android.os.Process.myPid();
        try {
            ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            String processName = "";
            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                processName = (info.pid == pid) ? info.processName : processName;
            }
            return processName;
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * State names sent through reportState as a task progresses. The found-files step uses the
     * literal "logs_found" instead of a constant from here.
     */
    public static class EventName {

        public static final String EVENT_START = "start";
        public static final String EVENT_CMD_SEND = "cmd_send";
        public static final String EVENT_CMD_GET = "cmd_get";
        public static final String EVENT_LOGS_FINDING = "logs_finding";
        public static final String EVENT_LOGS_FIND_ERROR = "logs_find_error";
        public static final String EVENT_UPLOAD_BEGIN = "upload_begin";
        public static final String EVENT_UPLOAD_ERROR = "upload_error";
        public static final String EVENT_FINISH = "finish";

    }

    /**
     * Tokens accepted in a task's comma-separated log type, matched case-insensitively.
     * findLogFiles only looks up applog, network, LBS and agent, so logcat and dumplog select
     * nothing there.
     */
    public static class LogType {

        public static final String TYPE_APPLOG = "applog";
        public static final String TYPE_NETWORK = "network";
        public static final String TYPE_LOGCAT = "logcat";
        public static final String TYPE_DUMPLOG = "dumplog";
        public static final String TYPE_LBS = "LBS";
        public static final String TYPE_AGENT = "agent";

    }

    /**
     * Set when the class loads, after the fields above in source order, using the application
     * context from AppContext.
     */
    static String deviceId = DeviceUtil.getDeviceId(AppContext.get());

    /**
     * Updates the LogConfig names, then asynchronously queries the server with device details and
     * the stored policy MD5. Control then runs: onResponse, handleResponse, a policy download on a
     * new thread, and finally onFinished, which reloads the policy and re-runs init.
     */
    public static void checkLogUpdate(final Context context, String appName, String appVersion) {

        if (!TextUtils.isEmpty(appName)) {
            LogConfig.appName = appName;
        }
        if (!TextUtils.isEmpty(appVersion)) {
            LogConfig.appVersion = appVersion;
        }
        JsonCallback<ApiResponse<UpgradeInfo>> callback = new JsonCallback<ApiResponse<UpgradeInfo>>() {

            // Downloads only when the entry's app key equals appKey; isSupported accepts every
            // frequency value. appUpdateEntry is stored before the key check, so a later response
            // replaces it even when no download starts.
            public void handleResponse(ApiResponse<UpgradeInfo> response) {
                logBackUtilLogger.info("checkLogUpdate onResponse:" + response);
                if (response.isFailed()) {
                    logBackUtilLogger.info("response error");
                    return;
                }

                appUpdateEntry = response.getData();

                if (appUpdateEntry != null && appKey.equals(appUpdateEntry
                        .getAppKey()) && isSupported(appUpdateEntry.getPromptFrequency())) {

                    logBackUtilLogger.info("appUpdateEntry download new policy ");

                    // DownloadTask receives this temporary file under txtLogDir and policyDir as
                    // its target directory, which is where initPolicy later reads from.
                    final String originPath = LogManager.txtLogDir + "log_policy_temp.zip";
                    File originPolicy = new File(originPath);
                    DownloadTask.DownloadListener downloadListener = new DownloadTask.DownloadListener() {

                        @Override
                        public void onFinished() {

                            try {
                                // initPolicy must run first here, because init only loads a policy
                                // when none is in memory. init then rebuilds every appender with
                                // the new log level and a new key.
                                initPolicy(context);

                                LogManager.init(context, encryptEnabled, traceLogEnabled,
                                        decodeKey, LogConfig.appName, LogConfig.appVersion);

                                // The MD5 is stored only after a finished download, and
                                // getPolicyMd5 sends it back on the next check.
                                String policyFileMd5 = appUpdateEntry.getFullMd5();
                                if (!TextUtils.isEmpty(policyFileMd5)) {

                                    AppPreferences.putString("log_policy_file_md5", policyFileMd5);
                                }

                                logBackUtilLogger.info("get policy onSuccess");

                                // A policy carrying a task starts log collection: the server is
                                // told the command was received, then the upload broadcast is sent
                                // with the task's time range. Any exception in this callback is
                                // swallowed.
                                if (policy.getTask() != null) {
                                    logBackUtilLogger.info("handHaoMai");
                                    reportState(context, policy.getTask().getTaskId(), EventName.EVENT_CMD_GET, null);
                                    sendUploadBroadcast(context, policy.getTask());
                                }

                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        public void onError() {
                            logBackUtilLogger.info("get policy onFail");
                        }
                    };

                    logBackUtilLogger.info("download new log policy");
                    new Thread(new DownloadTask(appUpdateEntry, originPolicy, policyDir, appUpdateEntry
                            .getFullDownload(), downloadListener)).start();

                } else {

                    logBackUtilLogger.info("appUpdateEntry != null appkey.equals(appUpdateEntry.getAppKey()) ");
                }

            }

            // Network failures are only logged to logcat, and no retry is made here.
            @Override
            public void onFailure(Call<ApiResponse<UpgradeInfo>> call, Throwable t) {
                super.onFailure(call, t);
                Log.e("XYZ", "onFail:" + t);

            }

            // Non-2xx responses and empty bodies are logged with the request URL and stop here.
            // handleResponse runs under a catch, so a failure inside it is logged instead of
            // escaping the callback.
            @Override
            public void onResponse(Call<ApiResponse<UpgradeInfo>> call, Response<ApiResponse<UpgradeInfo>> response) {
                super.onResponse(call, response);
                if (response == null || !response.isSuccessful()) {
                    logBackUtilLogger.info("showServerErrorMsg=>{}", call.request().url().toString());
                    return;
                }

                ApiResponse<UpgradeInfo> body = response.body();
                if (body == null) {
                    logBackUtilLogger.info("showJsonParseErrorMsg=>{}", call.request().url().toString());
                    return;
                }

                try {
                    handleResponse(body);
                } catch (Throwable throwable) {
                    logBackUtilLogger.error("onResponse has Exception", throwable);
                }
            }

        };


        EhuodiApi api = ApiClient.create(EhuodiApi.class);

        String businessName = android.os.Build.MANUFACTURER;
        String phoneModel = Build.MODEL;
        String imeiCode = DeviceUtil.getUuid(context);
        String serialNumber = DeviceUtil.getSerialNumber(context);
        String androidId = DeviceUtil.getAndroidId(context);

        String netState = DeviceUtil.getNetState(context);
        String deviceVersion = "Android-" + Build.VERSION.SDK_INT;
        String clientType = DeviceUtil.getClientType();
        String deviceChannel = DeviceUtil.getChannel(context);
        String versionCode = DeviceUtil.getVersionCode() + "";

        String displayInfo = DeviceUtil.getDisplayInfo(context) + "";
        String userAgent = DeviceUtil.getUserAgent(context, true);

        String opertor = DeviceUtil.getOperator(context);

        // Empty unless the policy directory has an entry, so clearing that directory makes the
        // next request carry an empty MD5.
        String fullMD5 = getPolicyMd5();

        // These two values and the final "0" are passed to the request as they are.
        final String INCR = "zip";
        final String DIFF = "bsdiff";


        // enqueue returns at once; all handling happens later in the callback.
        api.selectAppversion(businessName,
                phoneModel, imeiCode, serialNumber, androidId,
                netState, deviceVersion, clientType, opertor,
                displayInfo, LogManager.appKey, versionCode, userAgent, deviceChannel,
                INCR, DIFF, appName, fullMD5, appVersion, "0").enqueue(callback);

    }

    /**
     * Any entry in policyDir counts as a present policy file, including a sub-directory, because
     * listFiles returns both kinds.
     */
    private static String getPolicyMd5() {

        String md5 = "";

        boolean policyFileExitst = false;
        if (!TextUtils.isEmpty(policyDir)) {
            File polciyRootDir = new File(policyDir);
            File[] zipFiles = polciyRootDir.listFiles();
            if (zipFiles != null && zipFiles.length >= 1) {
                policyFileExitst = true;
            }
        }

        if (policyFileExitst) {
            md5 = AppPreferences.getString("log_policy_file_md5", "");
        }

        return md5;
    }

    /**
     * Returns one encoded zip of the requested logs, or null on any failure, and reports each
     * outcome to the server under businessLogTaskId. It needs a loaded policy whose switch value
     * is "1". logType is a comma-separated list of LogType tokens. startTime and endTime are epoch
     * milliseconds, compared inclusively with the hour in each archive name.
     */
    public static File findLogFiles(final Context context, final String businessLogTaskId, long startTime, long endTime,
                                    String logType) {

        File logFiles = null;

        // Each rejection in this chain reports logs_find_error with a reason and leaves the result
        // null.
        if (!policy.getHaomaiSwitch().equalsIgnoreCase("1")) {

            Map<String, String> filesInfoMap = new HashMap<String, String>();
            filesInfoMap.put("fineLogsError", "haomai is not opened in policy file");
            reportState(context, businessLogTaskId, EventName.EVENT_LOGS_FIND_ERROR,
                    filesInfoMap);
        } else if (TextUtils.isEmpty(logType)) {

            Map<String, String> filesInfoMap = new HashMap<String, String>();
            filesInfoMap.put("fineLogsError", "find files error: logType empty,logType = " + logType);
            reportState(context, businessLogTaskId, EventName.EVENT_LOGS_FIND_ERROR,
                    filesInfoMap);
        } else {

            // Tokens are not trimmed, so "applog, network" selects app logs but not network logs.
            // A string of only commas, such as ",,", splits into an empty array and reaches the
            // branch below.
            String splits[] = logType.split(",");
            if (splits == null || splits.length == 0) {

                Map<String, String> filesInfoMap = new HashMap<String, String>();
                filesInfoMap.put("fineLogsError", "find files error: logType empty");
                reportState(context, businessLogTaskId, EventName.EVENT_LOGS_FIND_ERROR,
                        filesInfoMap);
            } else {

                boolean needAppLog = containsIgnoreCase(splits, LogType.TYPE_APPLOG);
                boolean needNetLog = containsIgnoreCase(splits, LogType.TYPE_NETWORK);

                boolean needLbsLog = containsIgnoreCase(splits, LogType.TYPE_LBS);
                boolean needAgentLog = containsIgnoreCase(splits, LogType.TYPE_AGENT);

                logBackUtilLogger.info("needApp:{},needNet：{}，needLbs:{},needAgent:{}", needAppLog, needNetLog, needLbsLog,
                        needAgentLog);

                // Reported before the directory scan, so the server sees logs_finding even if
                // packing fails later.
                reportState(context, businessLogTaskId, EventName.EVENT_LOGS_FINDING, null);

                List<File> zipFiles = new ArrayList<File>();
                List<File> txtFiles = new ArrayList<File>();

                File appLogDir = new File(LogManager.logRootDir + "app_log");
                File netLogDir = new File(LogManager.logRootDir + "net_log");

                File lbsLogDir = new File(LogManager.logRootDir + "lbs_log");
                File agentLogDir = new File(LogManager.logRootDir + "agent_log");


                // Archives are filtered by the hour stamp in their names. A missing or empty
                // directory only logs a line and adds nothing.
                if (needAppLog) {
                    // 判断app_log 是否存在,及其子文件夹是否存在
                    if (appLogDir.exists()) {
                        File[] appChilds = appLogDir.listFiles();
                        if (appChilds != null && appChilds.length > 0) {
                            logBackUtilLogger.info("appDir size = {}", appChilds.length);
                            for (File file : appChilds) {
                                String fileName = file.getName();
                                boolean inTime = isInTimeRange(fileName, startTime, endTime, "yyyy-MM-dd-HH");
                                if (inTime) {
                                    zipFiles.add(file);
                                }
                            }
                        } else {
                            logBackUtilLogger.info("appDir null");
                        }
                    } else {
                        logBackUtilLogger.info("appDir null");
                    }
                }

                //判断net_log
                if (needNetLog) {
                    if (netLogDir.exists()) {
                        File[] netChilds = netLogDir.listFiles();
                        if (netChilds != null && netChilds.length > 0) {
                            logBackUtilLogger.info("netDir size = {}", netChilds.length);
                            for (File file : netChilds) {
                                String fileName = file.getName();
                                boolean inTime = isInTimeRange(fileName, startTime, endTime, "yyyy-MM-dd-HH");
                                if (inTime) {
                                    zipFiles.add(file);
                                }
                            }

                        } else {
                            logBackUtilLogger.info("netDir null");
                        }
                    } else {
                        logBackUtilLogger.info("netDir null");
                    }
                }

                // 判断LBS-LOG
                if (needLbsLog) {
                    if (lbsLogDir.exists()) {
                        File[] lbsChilds = lbsLogDir.listFiles();
                        if (lbsChilds != null && lbsChilds.length > 0) {
                            logBackUtilLogger.info("lbsDir size = {}", lbsChilds.length);
                            for (File file : lbsChilds) {
                                String fileName = file.getName();
                                boolean inTime = isInTimeRange(fileName, startTime, endTime, "yyyy-MM-dd-HH");
                                if (inTime) {
                                    zipFiles.add(file);
                                }
                            }

                        } else {
                            logBackUtilLogger.info("lbsDir null");
                        }
                    } else {
                        logBackUtilLogger.info("lbsDir null");
                    }
                }

                // 判断agent-LOG
                if (needAgentLog) {
                    if (agentLogDir.exists()) {
                        File[] lbsChilds = agentLogDir.listFiles();
                        if (lbsChilds != null && lbsChilds.length > 0) {
                            logBackUtilLogger.info("agentDir size = {}", lbsChilds.length);
                            for (File file : lbsChilds) {
                                String fileName = file.getName();
                                boolean inTime = isInTimeRange(fileName, startTime, endTime, "yyyy-MM-dd-HH");
                                if (inTime) {
                                    zipFiles.add(file);
                                }
                            }

                        } else {
                            logBackUtilLogger.info("agentDir null");
                        }
                    } else {
                        logBackUtilLogger.info("agentDir null");
                    }
                }

                //当前整点在时间范围内时，同时收集正在写入的txt日志
                Calendar calendar = Calendar.getInstance();
                // Truncates the current time to the start of the local hour. If that instant lies
                // in the range, the live .txt files are added too. For example, at 14:37 the hour
                // is 14:00, so ranges 13:00–15:00 and 12:00–14:00 include the live files, but
                // 12:00–13:59 does not.
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                long currentHour = calendar.getTimeInMillis();
                if (currentHour >= startTime && currentHour <= endTime) {
                    File appTxtDir = new File(
                            txtLogDir + "app_log");

                    File netTxtDir = new File(
                            txtLogDir + "net_log");

                    File lbsTxtDir = new File(
                            txtLogDir + "lbs_log");

                    //agent流程
                    File agentTxtDir = new File(
                            txtLogDir + "agent_log");

                    if (needAppLog && appTxtDir.exists()) {
                        File[] appTxtChilds = appTxtDir.listFiles();
                        if (appTxtChilds != null && appTxtChilds.length > 0) {
                            logBackUtilLogger.info("appTxtChilds size = {}", appTxtChilds.length);

                            for (File file : appTxtChilds) {
                                String fileName = file.getName();
                                // Only files ending in .txt that have content are taken, so empty
                                // live files are skipped.
                                if (fileName.endsWith(TXT_SUFFIX)) {
                                    if (file.length() > 0) {
                                        txtFiles.add(file);
                                    }

                                }
                            }
                        } else {
                            logBackUtilLogger.info("appTxtChilds null");
                        }
                    } else {

                        logBackUtilLogger.info("appTxtChilds null");
                    }

                    if (needNetLog && netTxtDir.exists()) {

                        File[] netTxtChilds = netTxtDir.listFiles();
                        if (netTxtChilds != null && netTxtChilds.length > 0) {
                            logBackUtilLogger.info("netTxtChilds size:{}", netTxtChilds.length);

                            for (File file : netTxtChilds) {
                                String fileName = file.getName();
                                if (fileName.endsWith(TXT_SUFFIX)) {
                                    if (file.length() > 0) {
                                        txtFiles.add(file);
                                    }

                                }
                            }
                        } else {
                            logBackUtilLogger.info("netTxtChilds null");
                        }
                    } else {

                        logBackUtilLogger.info("netTxtChilds null");
                    }
                    //LBS

                    if (needLbsLog && lbsTxtDir.exists()) {

                        File[] lbsTxtChilds = lbsTxtDir.listFiles();
                        if (lbsTxtChilds != null && lbsTxtChilds.length > 0) {
                            logBackUtilLogger.info("lbsTxtChilds size:{}", lbsTxtChilds.length);

                            for (File file : lbsTxtChilds) {
                                String fileName = file.getName();
                                if (fileName.endsWith(TXT_SUFFIX)) {
                                    if (file.length() > 0) {
                                        txtFiles.add(file);
                                    }

                                }
                            }
                        } else {
                            logBackUtilLogger.info("lbsTxtChilds null");
                        }
                    } else {

                        logBackUtilLogger.info("lbsTxtChilds null");
                    }

                    //agent
                    if (needAgentLog && agentTxtDir.exists()) {

                        File[] agentTxtChilds = agentTxtDir.listFiles();
                        if (agentTxtChilds != null && agentTxtChilds.length > 0) {
                            logBackUtilLogger.info("agentTxtChilds size:{}", agentTxtChilds.length);

                            for (File file : agentTxtChilds) {
                                String fileName = file.getName();
                                if (fileName.endsWith(TXT_SUFFIX)) {
                                    if (file.length() > 0) {
                                        txtFiles.add(file);
                                    }

                                }
                            }
                        } else {
                            logBackUtilLogger.info("agentTxtChilds null");
                        }
                    } else {

                        logBackUtilLogger.info("agentTxtChilds null");
                    }
                }

                // Runs on its own thread and only reads file lengths, so it does not hold up the
                // packing below.
                reportFilesInfo(context, zipFiles, txtFiles, businessLogTaskId);
                try {

                    // Each collection gets a fresh UUID name under the archive root.
                    final String outputPath = LogManager.logRootDir + UUID.randomUUID().toString() + ".zip";
                    EncodeCompressor mixCompressManager = new EncodeCompressor();
                    if (zipFiles != null && zipFiles.size() > 0) {

                        logBackUtilLogger.info("encode zip files size is {}", zipFiles.size());
                        // Both lists are given the same outputPath and the key material from init.
                        // The file at that path is only checked for existence afterwards.
                        mixCompressManager.mixCompressList(zipFiles, outputPath, encodeKey, logComment, decodeKey);
                    } else {

                        logBackUtilLogger.info("encode zip error files  is not exist");
                    }

                    if (txtFiles != null && txtFiles.size() > 0) {

                        logBackUtilLogger.info("encode txtFiles files size is {}", txtFiles.size());
                        mixCompressManager.mixCompressList(txtFiles, outputPath, encodeKey, logComment, decodeKey);
                    } else {

                        logBackUtilLogger.info("encode txtFiles error files  is not exist");
                    }

                    File logFile = new File(outputPath);

                    logFiles = logFile;

                } catch (Exception e) {

                    // A packing exception reports the error together with the stored uploaded size
                    // and returns null at once.
                    e.printStackTrace();

                    String mx_size = AppPreferences.getString("sp_event_uploaded_size",
                            "not found");

                    Map<String, String> filesInfoMap = new HashMap<String, String>();
                    filesInfoMap.put("fineLogsError", "find files error:" + e);
                    filesInfoMap.put("mx_size", mx_size);
                    reportState(context, businessLogTaskId, EventName.EVENT_LOGS_FIND_ERROR,
                            filesInfoMap);

                    return null;
                }

                // When both lists were empty, no compressor call ran and the UUID-named file is
                // absent, so this branch reports the error and returns null.
                if (logFiles == null || !logFiles.exists()) {

                    Map<String, String> filesInfoMap = new HashMap<String, String>();
                    String mx_size = AppPreferences.getString("sp_event_uploaded_size",
                            "not found");

                    filesInfoMap.put("fineLogsError", "find files error: file not exist");
                    filesInfoMap.put("mx_size", mx_size);
                    reportState(context, businessLogTaskId, EventName.EVENT_LOGS_FIND_ERROR,
                            filesInfoMap);
                    logFiles = null;
                }
            }
        }

        return logFiles;
    }

    /**
     * Parses the name prefix with the given format and tests it against the inclusive range. A
     * name with no '_' makes substring(0, -1) throw, and any parse failure is caught, so such
     * files count as out of range.
     */
    private static boolean isInTimeRange(String fileName, long startTime, long endTime,
                                         String format) {
        boolean ret = false;
        try {
            // 文件名以时间开头，时间与其余部分以最后一个"_"分隔
            String timeStr = fileName
                    .substring(0, fileName.lastIndexOf("_"));
            long dateLong = NumberUtils.parseTime(timeStr, format);
            if (dateLong >= startTime && dateLong <= endTime) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }

    /**
     * Returns false for a null or empty array or an empty target. Otherwise it returns true at the
     * first element equal to target ignoring case, so "lbs" matches TYPE_LBS.
     */
    private static boolean containsIgnoreCase(String[] strings, String target) {
        boolean contain = false;

        if (strings == null || strings.length == 0) {
            return contain;
        }

        if (TextUtils.isEmpty(target)) {
            return contain;
        }

        for (String s : strings) {
            if (s.equalsIgnoreCase(target)) {
                return true;
            }
        }

        return contain;
    }

    /**
     * Sends a task state to the server asynchronously; it only logs when the context is null or
     * taskId or state is empty. extra is JSON holding taskId, a local "yyyy-MM-dd HH:mm:ss" time,
     * the network state and uuid, then the map entries. Map entries overwrite those keys when
     * names clash. If building the JSON fails, "{}" is sent.
     */
    public static void reportState(final Context pContext, String taskId, String state,
                                    Map<String, String> map) {

        if (pContext != null && !TextUtils.isEmpty(taskId)
                && !TextUtils.isEmpty(state)) {
            // Epoch milliseconds, sent as a separate parameter alongside the formatted time inside
            // extra.
            String time = System.currentTimeMillis() + "";

            EhuodiGrayApi historyApi = ApiClient.create(EhuodiGrayApi.class);
            String deviceNet = DeviceUtil.getNetState(pContext);
            String uuid = DeviceUtil.getUuid(pContext);
            String extra = "{}";
            try {
                SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time2 = formate.format(Calendar.getInstance().getTime());

                JSONObject json = new JSONObject();
                json.put("taskId", taskId);
                json.put("time", time2);
                json.put("deviceNet", deviceNet);
                json.put("uuid", uuid);
                if (map != null && map.size() > 0) {

                    Set<Map.Entry<String, String>> entries = map.entrySet();
                    for (Map.Entry<String, String> entry : entries) {

                        String key = entry.getKey();
                        String value = entry.getValue();
                        json.put(key, value);

                    }
                }

                extra = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
                logBackUtilLogger.info("reportState error :{}", e);
            }

            // The callback only logs. A failed report is not retried and has no effect on the
            // caller.
            Callback<ApiResponse<String>> reportCallback = new Callback<ApiResponse<String>>() {

                @Override
                public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                    if (response == null || !response.isSuccessful()) {
                        logBackUtilLogger.info("reportState error, response={},response.isSuccessful={}", response, response != null ? response.isSuccessful() : "null");
                        return;
                    }

                    logBackUtilLogger.info("reportState  response.body = {}", response.body());
                    if (response.body() == null || !"success".equalsIgnoreCase(response.body().getResult())) {
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                    logBackUtilLogger.info("reportState  onFail = {}", t);

                }
            };

            historyApi.reportState(taskId, state, extra, LogConfig.appName, deviceNet, uuid, time).enqueue(reportCallback);

            logBackUtilLogger.info("reportState  status={}", state);

        } else {

            logBackUtilLogger.info("reportState error cxt={},taskId={},status={}", pContext, taskId, state);
        }
    }

    /**
     * Reports the count and total size of the chosen files as state "logs_found", on a background
     * thread. Sizes are summed per file after integer division by 1024, so a 1500-byte file adds 1
     * and a 900-byte file adds 0 kb.
     */
    private static void reportFilesInfo(final Context context, final List<File> zipFiles,
                                        final List<File> txtFiles, final String businessLogTaskId) {

        if (context == null || TextUtils.isEmpty(businessLogTaskId)) {

            return;
        }

        // The lists are read on this thread while the caller goes on to pack them. The caller adds
        // nothing to them after this point.
        new Thread() {

            @Override
            public void run() {


                Map<String, String> filesInfoMap = new HashMap<String, String>();
                String mx_size = AppPreferences.getString("sp_event_uploaded_size",
                        "not found");

                String logsInfo;

                if ((zipFiles == null || zipFiles.size() == 0)
                        && (txtFiles == null || txtFiles.size() == 0)) {

                    logsInfo = "files not found";
                } else {

                    int fileCount = 0;
                    long fileSizeLong = 0;
                    if (zipFiles != null && zipFiles.size() > 0) {

                        for (File file : zipFiles) {
                            fileCount++;
                            long length = file.length() / 1024;
                            fileSizeLong = fileSizeLong + length;
                            logBackUtilLogger.info("号脉文件：{},length={}", file.getName(), length);
                        }
                    }

                    if (txtFiles != null && txtFiles.size() > 0) {

                        for (File file : txtFiles) {
                            fileCount++;
                            long length = file.length() / 1024;
                            fileSizeLong = fileSizeLong + length;
                            logBackUtilLogger.info("号脉文件：{},length={}", file.getName(), length);
                        }
                    }

                    logsInfo = "files length = " + fileCount + " fileSize = "
                            + fileSizeLong + "kb";

                }

                filesInfoMap.put("filesInfo", logsInfo);
                filesInfoMap.put("mx_size", mx_size);
                reportState(context, businessLogTaskId, "logs_found", filesInfoMap);
            }

        }.start();

    }

    /**
     * Parses the task's start and end strings as local "yyyy-MM-dd HH:mm:ss" into epoch
     * milliseconds. It broadcasts them under the upload action with the task id, log type and
     * network setting. A missing or unparseable time throws inside the try, so no broadcast is
     * sent.
     */
    private static void sendUploadBroadcast(final Context context, final PolicyConfig.PolicyTask policyTask) {

        try {

            SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long startTime = formate.parse(policyTask.getStartTime()).getTime();
            long endTime = formate.parse(policyTask.getEndTime()).getTime();


            Intent intent = new Intent("com.ixlaria.goodstaxi.logmodule.upload_action");
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            intent.putExtra("businesslogtaskid", policyTask.getTaskId());
            intent.putExtra("log_type", policyTask.getLogType());
            intent.putExtra("network", policyTask.getNetwork());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
