/*
 * Downloads an update package into a target file on a worker thread and reports each step as a
 * Message code through a Handler. With the UpgradeInfo constructor, the Handler is a private
 * DownloadHandler that turns each code into a DownloadListener callback. With the VersionInfo
 * constructor, messages go straight to the caller's Handler. run() first hashes any existing file
 * and, when its size and MD5 match the expected full or patch package, reports MSG_MD5 without
 * touching the network. Otherwise it opens the URL, deletes the old file and streams the body into
 * it, then ends with MSG_COMPLETE followed by MSG_MD5, unless it was stopped or failed.
 */
package com.draleno.module.appupdate;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.draleno.module.common.FileHelper;
import com.draleno.module.rpc.response.common.VersionInfo;
import com.draleno.module.rpc.response.ehuodiapi.UpgradeInfo;

/**
 * 下载任务
 */
public class DownloadTask implements Runnable {
    /**
     * Codes placed in Message.what: success and progress codes are positive, failure codes are
     * negative, and DownloadHandler maps each one to a single listener method.
     */
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_COMPLETE = 2;
    public static final int MSG_MD5 = 3;
    public static final int MSG_TOTAL_LENGTH = 4;
    public static final int ERROR_NO_URL = -1;
    public static final int ERROR_NETWORK = -2;
    public static final int ERROR_WRITE = -3;
    public static final int ERROR_INVALID_URL = -4;
    public static final int ERROR_CHECK = -5;
    /**
     * Positive even though it marks a failure; run() sends it when the fallback request answers
     * with any 4xx status.
     */
    public static final int MSG_NOT_FOUND = 6;

    private static final String TAG = "DownloadTask";

    private VersionInfo rpcUpdateInfo;     //升级信息

    private UpgradeInfo updateInfo;   //升级信息


    private String downloadUrl;    //下载地址


    /**
     * Receives every outgoing message; which object this is depends on the constructor used.
     */
    private Handler handler;

    /**
     * Set to true after each written chunk and reset in the finally block, so it is true only
     * while the copy loop is running.
     */
    public boolean downloading;

    /**
     * Bytes on disk: first the size of an existing file, then rangeStart plus the bytes written in
     * this run; sent as both the progress value and the completion length.
     */
    private long downloadedLength;
    private long totalLength;     //总共的长度

    private File targetFile;     //目标文件
    private String md5;

    private Logger log = LoggerFactory.getLogger(TAG);

    private int downloadType = 0;  //0是整包 1 是增量
    /**
     * Expected size of the chosen package, copied from updateInfo in run(). It stays -1 for the
     * VersionInfo constructor or for any downloadType other than 0 or 1, and it is the divisor for
     * the percentage check in the copy loop.
     */
    private long fullSize = -1;

    private DownloadListener listener;

    /**
     * Checked after every written chunk; once true, run() leaves the loop and returns without
     * sending MSG_COMPLETE or MSG_MD5.
     */
    private boolean stopped;

    /**
     * Builds its own DownloadHandler, and the no-argument Handler constructor binds to the calling
     * thread's Looper. So this constructor must run on a thread with a Looper, and listener
     * callbacks arrive on that thread.
     */
    public DownloadTask(@NonNull UpgradeInfo updateInfo, @NonNull File targetFile, @NonNull String downloadUrl, int downloadType, @NonNull
            DownloadListener listener) {
        this.listener = listener;
        this.updateInfo = updateInfo;
        this.targetFile = targetFile;
        this.handler = new DownloadHandler();
        this.downloadUrl = downloadUrl;
        this.downloadType = downloadType;
    }


    /**
     * updateInfo stays null and fullSize stays -1 here, so run() skips the existing-file check and
     * goes straight to the URL checks.
     */
    public DownloadTask(@NonNull VersionInfo updateInfo, @NonNull File targetFile, @NonNull Handler activityReceiver) {
        this.rpcUpdateInfo = updateInfo;
        this.targetFile = targetFile;
        this.handler = activityReceiver;
        this.downloadUrl = updateInfo.getDownloadUrl();
    }


    private class DownloadHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS:
                    if (listener != null) {
                        // Progress, completion and total-length messages carry a boxed long in
                        // obj, which this cast unboxes.
                        long process = (long) msg.obj;
                        listener.onProgress(process);
                    }
                    break;
                case MSG_COMPLETE:
                    if (listener != null) {
                        long length = (long) msg.obj;
                        listener.onComplete(length);
                    }
                    break;
                case MSG_MD5:
                    if (listener != null) {
                        // May be null when reportFileMd5 failed before md5 was ever set.
                        String md5 = (String) msg.obj;
                        listener.onMd5Verified(md5);
                    }
                    break;
                case MSG_TOTAL_LENGTH:
                    if (listener != null) {
                        long totalLength = (long) msg.obj;
                        listener.onTotalLength(totalLength);
                    }
                    break;
                case ERROR_NO_URL:
                    if (listener != null) {
                        listener.onNoUrl();
                    }
                    break;
                case ERROR_NETWORK:
                    if (listener != null) {
                        listener.onNetworkError();
                    }
                    break;
                case ERROR_WRITE:
                    if (listener != null) {
                        listener.onWriteError();
                    }
                    break;
                case ERROR_INVALID_URL:
                    if (listener != null) {
                        listener.onInvalidUrl();
                    }
                    break;
                case ERROR_CHECK:
                    if (listener != null) {
                        listener.onCheckFailed();
                    }
                    break;
                case MSG_NOT_FOUND:
                    if (listener != null){
                        listener.onNotFound();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private HttpURLConnection openDefaultConnection(URL url) {
        return openConnection(url, -1, -1);
    }


    private HttpURLConnection openRangeConnection(URL url, long start, long size) {
        return openConnection(url, start, size);
    }

    /**
     * Walks header indexes from 0 until getHeaderField returns null and keeps the server's order
     * in a LinkedHashMap; a repeated key keeps only its last value.
     */
    private static Map<String, String> readHeaders(HttpURLConnection conn)
            throws UnsupportedEncodingException {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        int i = 0;
        while (true) {
            String value = conn.getHeaderField(i);
            if (value == null) break;
            headers.put(conn.getHeaderFieldKey(i),value);
            i++;
        }
        return headers;
    }


    /**
     * Set by parseContentRange; rangeStart is added to the bytes written in run() to give
     * downloadedLength, and rangeTotal is logged after the request.
     */
    long rangeStart = 0;
    long rangeEnd = 0;
    long rangeTotal = 0;

    private boolean parseContentRange(String ans) {
        boolean fullResponse = false;
        try {
            if (!TextUtils.isEmpty(ans)) {
                String[] splits;
                if (ans.contains("=")) {
                    splits = ans.split("=", 2);
                } else {
                    splits = ans.split(" ", 2);
                }

                assert splits.length == 2;
                int dash = splits[1].indexOf("-");
                int slash = splits[1].indexOf("/");
                String range = "";
                if (slash >= 0) {
                    rangeTotal = Long.parseLong(splits[1].substring(slash + 1));
                    range = splits[1].substring(0, slash);
                }
                if (!TextUtils.isEmpty(range) && "*".equals(range.trim())) {
                    rangeStart = rangeTotal - 1;
                    rangeEnd = rangeTotal - 1;
                } else {
                    if (dash >= 0) {
                        rangeStart = Long.parseLong(splits[1].substring(0, dash));
                    }

                    if (dash >= 0 && slash >= 0) {
                        rangeEnd = Long.parseLong(splits[1].substring(dash + 1, slash));
                    }
                }
                log.info(String.format("rangeStart=%s, rangeEnd=%s, rangeTotal=%s",
                        rangeStart, rangeEnd, rangeTotal));
                // Returns true for any non-empty value parsed without an exception, including one
                // with neither dash nor slash, which leaves the fields unchanged. A number format
                // error lands in the empty catch and returns false, possibly after some range
                // fields were already overwritten.
                fullResponse = true;
            }
        } catch (Exception ex) {

        }
        return fullResponse;
    }

    /**
     * Sets only the GET method and a five-second connect timeout; start and size are not read
     * here. Any exception is swallowed, so the result can be null or a partly configured
     * connection.
     */
    private HttpURLConnection openConnection(URL url, long start, long size) {

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5 * 1000);
        } catch (Exception ex) {

        }
        return conn;
    }


    /**
     * Hashes the finished file and sends MSG_MD5 even if hashing failed, in which case obj is
     * whatever md5 held before, null on first use.
     */
    private void reportFileMd5() {
        InputStream in = null;
        try {
            in = new FileInputStream(targetFile);
            md5 = AppUpdateManager.md5(in);
            log.info("file md5 = {}", md5);
        } catch (Exception ex) {
            log.error("get MD5 fail= {}", ex.getMessage());
        } finally {
            log.info("close fileinputStream for md5");
            FileHelper.closeQuietly(in);
        }
        Message msg = Message.obtain();
        msg.what = MSG_MD5;
        msg.obj = md5;
        handler.sendMessage(msg);
    }


    /**
     * Can be called from another thread to end the copy loop after its current chunk.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean getStopped() {
        return stopped;
    }

    @Override
    public void run() {
        // When targetFile is null, nothing is done and no message is sent.
        if (targetFile != null) {
            //先判断是否要创建相应的文件夹
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            }

            long localLength = 0;
            String md = "";
            FileInputStream in = null;
            // If the file is missing or unreadable, the exception is swallowed, leaving
            // localLength at the bytes counted so far (0 if it could not be opened) and md empty.
            try {
                localLength = 0;
                MessageDigest dg = MessageDigest.getInstance("MD5");
                in = new FileInputStream(targetFile);
                byte[] buf = new byte[1024];
                int numRead = 0;
                while ((numRead = in.read(buf)) != -1) {
                    localLength += numRead;
                    dg.update(buf, 0, numRead);
                }
                md = AppUpdateManager.toHex(dg.digest());
                log.info("已经下载的md5={}", md);
            } catch (Exception ex) {
            } finally {
                FileHelper.closeQuietly(in);
            }
            // Takes the on-disk size so the size checks below can compare it with the expected
            // package size.
            downloadedLength = localLength;
            log.info("已经下载的大小localLength={}", localLength);
            log.info("下载的方式downloadType={}", downloadType);
            // Example for a full package with fullSize 5000: a 5000-byte file whose MD5 matches
            // fullMd5 sends MSG_MD5 and ends run() with no request. A matching size with a
            // different MD5 deletes the file. A 3000-byte file is left here, but it is deleted
            // before streaming below. A fullSize below zero skips the check.
            if (updateInfo != null && downloadType == 0) {
                //--表示整包
                fullSize = updateInfo.getFullSize();
                log.info("全量下载的大小FullSize={}", fullSize);
                if (updateInfo.getFullSize() > -1) {
                    if (downloadedLength >= updateInfo.getFullSize()) {
                        //表示数据比较完整
                        if (md.equalsIgnoreCase(updateInfo.getFullMd5())) {
                            //表明已经下载过了，不用在下了
                            log.info("全量包已经下载的大小和请求的MD5一样");
                            Message msg = Message.obtain();
                            msg.what = MSG_MD5;
                            msg.obj = md;
                            handler.sendMessage(msg);
                            return;
                        } else {
                            //表示不一样
                            log.info("全量包已经下载的大小和请求的MD5不一样，删除旧的包");
                            FileHelper.deleteFile(targetFile);
                            localLength = 0;
                            downloadedLength = 0;
                        }
                    }
                }
            } else if (updateInfo != null && downloadType == 1) {
                //--表示是增量
                fullSize = updateInfo.getPatchSize();
                log.info("增量下载的大小FullSize={}", fullSize);
                // Same check as the full-package branch, using the patch size and the patch MD5.
                if (updateInfo.getPatchSize() > -1) {
                    if (downloadedLength >= updateInfo.getPatchSize()) {
                        //表示数据比较完整
                        if (md.equalsIgnoreCase(updateInfo.getPatchMd5())) {
                            //表明已经下载过了，不用在下了
                            log.info("增量包已经下载的大小和请求的MD5一样");
                            Message msg = Message.obtain();
                            msg.what = MSG_MD5;
                            msg.obj = md;
                            handler.sendMessage(msg);
                            return;
                        } else {
                            //表示不一样
                            log.info("增量包已经下载的大小和请求的MD5不一样，删除旧的包");
                            FileHelper.deleteFile(targetFile);
                            localLength = 0;
                            downloadedLength = 0;
                        }
                    }
                }
            }

            // Needs one of the two info objects and a non-empty URL; this runs after the local
            // check, so a file already verified never reaches it.
            if ((updateInfo == null && rpcUpdateInfo == null) || TextUtils.isEmpty(downloadUrl)) {
                log.info("appUpdateEntry == nul||downUrl==null");
                handler.sendEmptyMessage(ERROR_NO_URL);
                return;
            }
            // OkHttp's HttpUrl.parse returns null for anything that is not a well-formed http or
            // https URL, such as an ftp address, which ends the run with ERROR_INVALID_URL.
            HttpUrl httpUrl = HttpUrl.parse(downloadUrl);
            if (httpUrl == null) {
                log.info("不是正确的URL");
                handler.sendEmptyMessage(ERROR_INVALID_URL);
                log.info("url is not a good url");
                return;
            }

            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                URL url = new URL(downloadUrl);
                // getResponseCode sends the request; a 2xx status takes the body from this first
                // connection.
                conn = openRangeConnection(url, localLength, fullSize);
                log.info("connection={}", conn);
                if (conn.getResponseCode() >= 200 && conn.getResponseCode() < 300) {
                    is = conn.getInputStream();
                } else {
                    // Any non-2xx first answer deletes the target and retries with a second
                    // connection. From that retry, a 404 becomes MSG_NOT_FOUND, while a 500 or any
                    // code outside 2xx and 4xx becomes ERROR_NETWORK.
                    FileHelper.deleteFile(targetFile);
                    conn = openDefaultConnection(url);
                    if (conn.getResponseCode() >= 200 && conn.getResponseCode() < 300) {
                        is = conn.getInputStream();
                    } else {
                        // handle error
                        if (conn.getResponseCode() >= 400 && conn.getResponseCode() < 500) {
                            handler.sendEmptyMessage(MSG_NOT_FOUND);
                            return;
                        } else {
                            handler.sendEmptyMessage(ERROR_NETWORK);
                            return;
                        }
                    }
                }
                log.info("body.contentLength()={}", conn.getContentLength()+", rangeTotal=" + rangeTotal);
                // Sent before streaming starts, carrying totalLength as a boxed long.
                Message m = Message.obtain();
                m.what = MSG_TOTAL_LENGTH;
                m.obj = totalLength;
                handler.sendMessage(m);
                log.info("request apk, contentLength={}", totalLength);
            } catch (IOException ex) {
                log.error("网络出错了={}", ex.getMessage());
                FileHelper.closeQuietly(is);
                handler.sendEmptyMessage(ERROR_NETWORK);
                return;
            } catch (Exception e) {
                log.error("网络出错了={}", e.getMessage());
                FileHelper.closeQuietly(is);
                handler.sendEmptyMessage(ERROR_NETWORK);
                return;
            }
            //删除旧文件，从头开始下载
            FileHelper.deleteFile(targetFile);
            // Restarts at 0 and is then rebuilt in the loop as rangeStart plus write.
            downloadedLength = 0;
            long write = 0;
            RandomAccessFile rfile = null;
            try {
                // Opening in rw mode creates the file again after the delete above.
                rfile = new RandomAccessFile(targetFile, "rw");
                byte[] buffer = new byte[1024];
                int num = 0;
                while ((num = is.read(buffer)) != -1) {
                    // Seeking to downloadedLength, which is rangeStart plus the bytes written,
                    // places each chunk right after the previous one; with rangeStart 0 the file
                    // is written in order from its start.
                    rfile.seek(downloadedLength);
                    rfile.write(buffer, 0, num);
                    write += num;
                    downloadedLength = rangeStart + write;
                    // Dropping any queued but undelivered progress message keeps at most one
                    // pending, so a slow receiver sees the latest value instead of a backlog.
                    handler.removeMessages(MSG_PROGRESS);
                    Message msg = Message.obtain();
                    msg.what = MSG_PROGRESS;
                    msg.obj = downloadedLength;
                    handler.sendMessage(msg);
                    downloading = true;
                    if (totalLength > 0 && downloadedLength > totalLength) {
                        handler.sendEmptyMessage(ERROR_CHECK);
                        stopped = true;
                        Log.e(TAG, "progress > total, check fail");
                        break;
                    }
                    // Percentage against fullSize: with fullSize 1000 and 1024 bytes written, p is
                    // 102.4, so the loop ends quietly and MSG_COMPLETE still follows. With
                    // fullSize -1, p is negative and never ends the loop. With fullSize 0, the
                    // double division gives infinity and the loop ends after the first chunk.
                    double p = (double) downloadedLength / fullSize * 100d;
                    if (p > 100) {
                        log.info("p={}", p);
                        break;
                    }

                    if (stopped) {
                        log.info("停止下载");
                        break;
                    }

                }

            } catch (Exception e) {
                // A read or write failure reports ERROR_WRITE; the finally block still closes both
                // streams and clears downloading before the return takes effect.
                log.error("边读文件边写文件出错了 >= {}", e.getMessage());
                handler.sendEmptyMessage(ERROR_WRITE);
                return;
            } finally {
                downloading = false;
                log.info("close inputstream and outputstream");
                FileHelper.closeQuietly(is);
                FileHelper.closeQuietly(rfile);
            }

            // A stop, whether from setStopped or from the size check in the loop, ends the run
            // here with no completion or MD5 message.
            if (stopped) {
                return;
            }
            log.info("localfile={},write={},totle={}", localLength, write, totalLength);
            // Completion carries the final downloadedLength; reportFileMd5 then hashes the whole
            // file and sends its MD5 as the last message.
            Message m = Message.obtain();
            m.what = MSG_COMPLETE;
            m.obj = downloadedLength;
            handler.sendMessage(m);
            reportFileMd5();
        }
    }

}
