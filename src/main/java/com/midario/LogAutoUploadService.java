/*
 * Turns log text files into encoded zips and uploads them on a schedule run by the main-thread
 * handler. onStartCommand reads the txt and zip directories and keys from the intent once. It then
 * posts MSG_ZIP_TXT, which compresses every non-empty txt into a PREFIX_SIJI zip and reschedules
 * itself, and MSG_PERIODIC_CHECK, which uploads the newest zip when the network is up and the
 * policy allows it. A successful upload records mobile data use, deletes the zip and, through
 * cleanAndUploadNext, chains MSG_UPLOAD_NEXT so remaining zips go one at a time. The
 * ACTION_UPLOAD_MX_FILE broadcast forces an early zip and check.
 */
package com.midario;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import ch.qos.logback.core.rolling.helper.EncodeCompressor;

import com.midario.util.LatestFileFinder;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.NumberUtils;
import com.draleno.module.common.utils.DeviceUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogAutoUploadService extends Service {
    static Logger logger = LoggerFactory.getLogger("LogAutoUploadService");
    private String txtDir;
    private String zipDir;
    private String decodeKey;
    private String comment;
    private String encodeKey;
    public static final String ACTION_UPLOAD_MX_FILE = "action_upload_mx_file";
    /**
     * Static flag shared by all instances and set only in onStartCommand; once true, later starts
     * keep the first directories and keys and start no second set of loops.
     */
    public static boolean isOpen = false;

    /**
     * Message codes: the periodic check and zip-txt each reschedule themselves, while upload-next
     * is one-shot and posted only after a successful upload.
     */
    static final int MSG_PERIODIC_CHECK = 1;

    static final int MSG_UPLOAD_NEXT = 2;
    static final int MSG_ZIP_TXT = 3;

    /**
     * The three parse helpers return the given default when the text is not a number, so a
     * malformed stored value such as "x_12.5" gives day 0 instead of failing.
     */
    private float parseFloat(String str, float dV) {
        float value = dV;
        try {
            value = Float.parseFloat(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    private int parseInt(String str, int dV) {
        int value = dV;
        try {
            value = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    private double parseDouble(String str, double dV) {
        double value = dV;
        try {
            value = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return value;
    }

    // 压缩txt文件，返回按修改时间倒序、总大小不超过maxKb的zip文件（-1表示不限制）
    private List<File> getUploadFiles(double maxKb) {
        // Compression works like zipTxtFiles but names zips encode_ plus an hourly date.
        // Afterwards any file in the zip directory without the encode_ prefix is deleted,
        // PREFIX_SIJI zips included.
        logger.info("getUploadFiles size={}", maxKb);
        List<File> res = new ArrayList<>();
        File upload_dir = new File(zipDir);
        File[] files = null;
        File middle_dir = new File(txtDir);
        if (middle_dir.exists()) {
            files = middle_dir.listFiles();
            if (files != null && files.length > 0) {
                EncodeCompressor encoder = new EncodeCompressor();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH");
                String dateStr = sdf.format(Calendar.getInstance(Locale.CHINA).getTime());
                for (File tmp : files) {
                    // Empty files are skipped and stay in the txt directory; every other file is
                    // renamed to a unique decode_ name, compressed, and then the renamed file is
                    // deleted.
                    if (tmp.exists() && tmp.length() != 0) {
                        File mid = new File(middle_dir, "decode_" + UUID.randomUUID().
                                toString() + tmp.getName());
                        tmp.renameTo(mid);
                        File zip = new File(upload_dir, "encode_" + dateStr + UUID.randomUUID().
                                toString() + ".zip");
                        encoder.deCodeCompress(mid.getAbsolutePath(), zip.getAbsolutePath(), "",
                                encodeKey, comment, decodeKey);
                        mid.delete();
                    }
                }
            }
        }
        if (upload_dir.exists() && (files = upload_dir.listFiles()) != null && files.length > 0) {
            for (File child : files) {
                if (child.getName().startsWith("encode_")) {
                    logger.info("name is {}  add into res", child.getName());
                    res.add(child);
                } else {
                    child.delete();
                    logger.info("name is {}  delete", child.getName());
                }
            }
        } else {
            logger.info("eventZipDir not exists childs size = {}",
                    files != null ? (Object) files.length : " size is null");
        }
        // Sorts newest first, so shrinking the sublist from the end below drops the oldest zips
        // first.
        Collections.sort(res, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                long diff = lhs.lastModified() - rhs.lastModified();
                return diff > 0 ? -1 : diff == 0 ? 0 : 1;
            }
        });
        List<File> choFiles;
        if (maxKb != -1) {
            choFiles = new ArrayList<>();
            int size = res.size();
            // Trims from the oldest until the total fits. Example with zips of 300, 200 and 100
            // KB, newest first, and maxKb 400: size 3 gives 600, size 2 gives 500, size 1 gives
            // 300, which fits, so only the newest is returned.
            while (size > 0) {
                choFiles = res.subList(0, size);
                double choKb = 0;
                for (File file : choFiles) {
                    // Integer division truncates each file to whole KB, so a 1,500-byte file
                    // counts as 1 KB.
                    choKb = file.length() / 1024 + choKb;
                }
                if (choKb <= maxKb) {
                    break;
                }
                logger.info("choKb<=size return null");
                size--;
                // When even the newest zip alone exceeds maxKb, the loop ends at size 0 and the
                // method returns null rather than an empty list.
                choFiles = null;
            }
            logger.info("ret choFiles.size{}",
                    choFiles != null ? (Object) choFiles.size() : "choFiles is null");
            return choFiles;
        }
        // With -1 the whole sorted list is returned; it is empty when the zip directory is missing
        // or has no encode_ files.
        choFiles = res;
        return choFiles;
    }

    UploadActionReceiver uploadReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册广播
        uploadReceiver = new UploadActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPLOAD_MX_FILE);
        // The receiver lives as long as the service: it is registered here and removed in
        // onDestroy, where any exception from unregistering is ignored.
        registerReceiver(uploadReceiver, filter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(uploadReceiver);
        } catch (Exception e) {
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start that carries an intent configures the service; a null intent or any
        // later start only logs.
        if (!isOpen && null != intent) {
            txtDir = intent.getStringExtra("sp_event_log_txt_dir");
            zipDir = intent.getStringExtra("sp_event_log_zip_dir");
            decodeKey = intent.getStringExtra("sp_event_decode_key");
            encodeKey = intent.getStringExtra("sp_event_encode_key");
            comment = intent.getStringExtra("sp_enent_comment");
            // Zipping is posted at once and the first upload check 30 s later, which gives the zip
            // pass a head start.
            handler.sendEmptyMessage(MSG_ZIP_TXT);
            handler.sendEmptyMessageDelayed(MSG_PERIODIC_CHECK, 30000);
            isOpen = true;
            logger.info("LogService ---onStartCommand   mTxtDir={},mZIpDir={},mDecodeKey={}," +
                    "mComment={},mZipTempDir={}", txtDir, zipDir, "***", "***", comment);
            // Expired-file cleanup of the zip directory runs once per configuration, off the main
            // thread.
            new Thread(new DirectoryUploadTask()).start();
        } else {
            logger.info("LogService is already opened is_open={},intent={}", isOpen, intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Hands each entry of the zip directory to UploadUtil.cleanExpiredFile with the current
     * policy. Any exception, such as one from a null zipDir, ends the pass silently.
     */
    private class DirectoryUploadTask implements Runnable {


        @Override
        public void run() {
            try {
                File file = new File(zipDir);
                if (null != file && file.exists() && file.isDirectory()) {
                    File[] childs = file.listFiles();
                    if (null != childs && childs.length != 0) {
                        for (File child : childs) {
                            UploadUtil.cleanExpiredFile(child, LogManager.policy, true);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs zipTxtFiles on a worker thread so that compression never blocks the handler's thread;
     * failures are dropped, and the next MSG_ZIP_TXT tries again.
     */
    private class ZipTxtTask implements Runnable {
        @Override
        public void run() {
            try {
                zipTxtFiles();
            } catch (Exception e) {
            }
        }
    }

    /*
    *将txt 文件压缩上传
    * */
    private void zipTxtFiles() {
        logger.info("zipMxTxt ");
        File upload_dir = new File(zipDir);
        File middle_dir = new File(txtDir);
        File res = null;
        if (middle_dir.exists()) {
            File[] files = middle_dir.listFiles();
            if (files != null && files.length > 0) {
                EncodeCompressor encoder = new EncodeCompressor();
                SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd-HH-mm");
                String dateStr = sdf.format(Calendar.getInstance(Locale.CHINA).getTime());
                for (File tmp : files) {
                    if (tmp.exists() && tmp.length() != 0) {
                        File mid = new File(middle_dir, "decode_" + UUID.randomUUID().
                                toString() + tmp.getName());
                        // The rename gives the source a unique name before compression. If
                        // deCodeCompress throws, the renamed file is left in place and the
                        // remaining files wait for the next pass.
                        tmp.renameTo(mid);
                        // The PREFIX_SIJI name is the only one cleanAndUploadNext keeps in the zip
                        // directory.
                        res = new File(upload_dir, LogConfig.PREFIX_SIJI + UUID.randomUUID().
                                toString() + ".zip");
                        encoder.deCodeCompress(mid.getAbsolutePath(), res.getAbsolutePath(), "",
                                encodeKey, comment, decodeKey);
                        mid.delete();
                    }
                }
            }
        }
    }

    /**
     * Adds the uploaded file's KB to a per-day mobile total stored as "day_kb", which canUpload
     * reads; on "WIFI" or "unknow" networks nothing is recorded. A stored day other than today's
     * day of month restarts the total: "3_800.0" on day 4 with a 200 KB file becomes "4_200.0".
     */
    private void recordUploadedSize(File file) {
        try {
            if (file != null && file.exists()) {
                String network = DeviceUtil.getNetworkType(this);
                if ("unknow".equalsIgnoreCase(network) || "WIFI".equalsIgnoreCase(network)) {
                    return;
                }
                double choKb = LogManager.policy.getMobileUploadLimit() * 1000.0;
                double fileKb = file.length() / 1024;
                int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                String uploadedSize = AppPreferences.getString("sp_event_uploaded_size", "");
                String[] infos = uploadedSize.split("_");
                if (null != infos && infos.length == 2) {
                    int day = parseInt(infos[0], 0);
                    double size = parseDouble(infos[1], 0);
                    if (day != nowDay) {
                        uploadedSize = nowDay + "_" + fileKb;
                    } else {
                        uploadedSize = nowDay + "_" + (fileKb + size);
                    }
                } else {
                    uploadedSize = "" + nowDay + "_" + fileKb;
                }
                AppPreferences.putString("sp_event_uploaded_size", uploadedSize);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Missing files are refused, and on "WIFI" or "unknow" networks any size is allowed. Otherwise
     * the limit is getMobileUploadLimit() × 1000 KB, and today's stored total counts against it:
     * with limit 1, stored "12_800.0" on day 12 and a 300 KB file, 1100 > 1000 gives false. Any
     * exception, including a null policy, allows the upload.
     */
    private boolean canUpload(File file) {
        if (null == file || !file.exists()) {
            return false;
        } else {

            String network = DeviceUtil.getNetworkType(this);
            if ("unknow".equalsIgnoreCase(network) || "WIFI".equalsIgnoreCase(network)) {
                return true;
            }
            else {
                try {
                    double choKb = LogManager.policy.getMobileUploadLimit() * 1000.0;
                    double fileKb = file.length() / 1024;
                    int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    String uploadedSize = AppPreferences.getString("sp_event_uploaded_size", "");
                    String[] infos = uploadedSize.split("_");
                    if (null != infos && infos.length == 2) {
                        int day = parseInt(infos[0], 0);
                        double size = parseDouble(infos[1], 0);
                        if (day != nowDay) {
                            return fileKb <= choKb;
                        } else {
                            return (fileKb + size) <= choKb;
                        }
                    } else {
                        return fileKb <= choKb;
                    }
                } catch (Exception e) {
                    return true;
                }
            }
        }
    }

    /**
     * Called after a successful upload. Deletes every file in the zip directory without the
     * PREFIX_SIJI prefix. If a prefixed zip remains, it posts MSG_UPLOAD_NEXT after 1 s so the
     * next newest is sent; with none left, the chain waits for the next periodic check.
     */
    private void cleanAndUploadNext() {
        try {
            logger.debug("cleanAnduploadNextFile  isCalled");
            File lastDir = new File(zipDir);
            File[] files = lastDir.listFiles();
            boolean flag = false;
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (!file.getName().startsWith(LogConfig.PREFIX_SIJI)) {
                        file.delete();
                        logger.debug("cleanAnduploadNextFile deleteFile:" + file.getAbsolutePath());
                    } else {
                        flag = true;
                    }
                }
            }
            if (flag) {
                logger.debug("send EmptyMessage UPLOAD_NEXT_FLAT delay 1000");
                handler.sendEmptyMessageDelayed(MSG_UPLOAD_NEXT, 1000);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 广播接受 同步
     */

    class UploadActionReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            // An explicit request zips now and checks 10 s later. Because handleMessage removes
            // pending messages with the same code, the already queued periodic check is replaced
            // rather than duplicated.
            if (ACTION_UPLOAD_MX_FILE.equals(intent.getAction())) {
                handler.sendEmptyMessage(MSG_ZIP_TXT);
                handler.sendEmptyMessageDelayed(MSG_PERIODIC_CHECK, 10000);

            }
        }
    }


    /**
     * Built without a Looper argument, so it runs on the thread that creates the service; each
     * branch hands real work to a new thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int flag = msg.what;
            try {
                // Dropping queued messages with the same code keeps at most one pending message
                // per chain, since each branch reschedules itself.
                removeMessages(flag);
                logger.info("mHandler.handleMessage policyBean = {},flag={}", LogManager.policy, flag);

                if (flag == MSG_ZIP_TXT) {
                    new Thread(new ZipTxtTask()).start();
                    long periodic = 10 * 60 * 1000;
                    if (LogManager.policy != null) {
                        // The zip period comes from the policy in minutes, with 10 as the
                        // fallback: "5" gives 300,000 ms.
                        periodic = NumberUtils.toInt(LogManager.policy.getZipPeriod(), 10) * 60 * 1000;
                    }
                    sendEmptyMessageDelayed(MSG_ZIP_TXT, periodic);
                } else if (flag == MSG_PERIODIC_CHECK || flag == MSG_UPLOAD_NEXT) {
                    long peroid = 10 * 60 * 1000;
                    boolean isNetworkAlive = DeviceUtil.isNetworkAvailable(LogAutoUploadService.this);
                    if (isNetworkAlive) {
                        // Uploads start only when a policy exists and getMaixiang is "1"; the
                        // periodic schedule below continues either way.
                        if (LogManager.policy != null && "1".equalsIgnoreCase(LogManager.policy.getMaixiang())) {
                            new Thread(new SingleUploadTask(flag)).start();
                        } else {
                            logger.info("mPolicyBean.getMaixiang = false or mPolicyBean = null");
                        }
                    } else {
                        logger.info("isNetWorkAvailable = false");
                    }
                    if (LogManager.policy != null) {
                        peroid = NumberUtils.toInt(LogManager.policy.getUploadPeriod(), 10) * 60 * 1000;
                    }
                    // Only the periodic chain reschedules here; MSG_UPLOAD_NEXT is reposted only
                    // by cleanAndUploadNext after a success.
                    if (msg.what == MSG_PERIODIC_CHECK) {
                        sendEmptyMessageDelayed(MSG_PERIODIC_CHECK, peroid);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Uploads the newest file in the zip directory as TYPE_MX if canUpload allows it. After a
     * failure the file stays for the next check. When the daily mobile quota blocks it, an
     * mx_upload_fuse analytics event is sent.
     */
    class SingleUploadTask implements Runnable {

        int flag = MSG_PERIODIC_CHECK;

        public SingleUploadTask(int flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            try {
                logger.info("UploadSingleRunnable running ");
                File file = LatestFileFinder.getLastModifiedFile(zipDir);
                if (null != file && file.exists()) {
                    logger.debug("getLastModifiedFile " + file.getAbsolutePath());
                    if (canUpload(file)) {
                        logger.debug("can   upload  isCalled");
                        UploadUtil.UploadCallback callback = new UploadUtil.UploadCallback() {
                            @Override
                            public void onSuccess() {
                                logger.debug("upload mx onSuccess");
                                // Usage is recorded before deletion because recordUploadedSize
                                // reads the file's length and skips missing files.
                                recordUploadedSize(file);
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                cleanAndUploadNext();
                            }


                            @Override
                            public void onFailure() {
                                logger.debug("upload mx onFail");
                            }
                        };

                        UploadUtil.uploadFile(LogAutoUploadService.this, "", file, LogConfig.TYPE_MX, callback);
                    } else {
                        logger.info("can not upload more");
                        //记录日志 麦享log上传达到上限
                        MobclickAgent.onEvent(LogAutoUploadService.this,"mx_upload_fuse");
                    }
                } else {
                    logger.debug("getLastModifiedFile null stop upload");
                }
            } catch (Exception e) {
            }
        }
    }
}
