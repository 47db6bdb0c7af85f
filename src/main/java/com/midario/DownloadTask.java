/*
 * Downloads an upgrade archive to localFile, resuming from the bytes already on disk with an HTTP
 * Range request. It then checks the file's MD5 against upgradeInfo's full MD5 and extracts it into
 * savePath. run() blocks on network and file I/O, so it must not run on the main thread. It
 * reports RESULT_SUCCESS or RESULT_ERROR messages to DownloadHandler, which calls
 * listener.onFinished on success. rangeStart, rangeTotal and downloadedBytes are shared between
 * parseRange and the write loop, and they decide where bytes land and when the body overruns.
 */
package com.midario;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.draleno.module.common.FileHelper;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.response.common.VersionInfo;
import com.draleno.module.rpc.response.ehuodiapi.UpgradeInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadTask implements Runnable {

    private static final String TAG = "DownloadTask";
    private static final String LOG_TAG = "DownloadTask";
    /**
     * Filled by parseRange from the Content-Range header; rangeStart is also the base offset for
     * the writes in run().
     */
    long rangeStart = 0;
    long rangeEnd = 0;
    long rangeTotal = 0;
    private UpgradeInfo upgradeInfo;
    private long downloadedBytes;
    private File localFile;
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_SUCCESS = 0;
    public boolean isWriting;
    private DownloadHandler handler;
    private long totalLength;
    private String fileMd5;
    private String url;
    private String savePath;
    private Logger logger = LoggerFactory.getLogger("LOG_DOWNLOAD_TASK");
    private boolean cancelled;
    private DownloadListener listener;
    private VersionInfo responseBean;

    public DownloadTask(@NonNull UpgradeInfo versionInfo, @NonNull File localFile, @NonNull String savePath, @NonNull String url, @NonNull DownloadListener listener) {
        this.upgradeInfo = versionInfo;
        this.localFile = localFile;
        // Handler() binds to the Looper of the constructing thread, so the task must be built on a
        // thread that has one, and listener callbacks run on that thread.
        handler = new DownloadHandler();
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
    }

    interface DownloadListener {
        void onFinished();

        void onError();
    }

    /**
     * Streams the input through MD5 in 1 KB blocks and returns the uppercase hex digest, or an
     * empty string on any exception. The stream is not closed here, so the caller owns it.
     */
    public static String computeMd5(InputStream file) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            byte[] bytesBuffer = new byte[1024];
            int bytesRead = -1;

            while ((bytesRead = file.read(bytesBuffer)) != -1) {
                md.update(bytesBuffer, 0, bytesRead);
            }

            byte[] digest = md.digest();
            return toHex(digest);

        } catch (Exception e) {
            Log.e(TAG, "get MD5 fail", e);
            return "";
        }
    }

    /**
     * Writes two uppercase hex chars per byte. The byte is sign-extended to int before the shift,
     * so the & 0x0f mask keeps the high nibble in range: for 0xA7 (-89) the shift yields
     * 0x0FFFFFFA, masked to 0xA, giving "A7".
     */
    public static String toHex(byte[] digest) {
        char[] chars = new char[digest.length * 2];
        char[] HEX = "0123456789ABCDEF".toCharArray();
        int pos = 0;
        for (byte c : digest) {
            int high = (c >>> 4) & 0x0f;
            chars[pos++] = HEX[high];
            int low = c & 0x0f;
            chars[pos++] = HEX[low];
        }

        return new String(chars);
    }

    /**
     * Hashes localFile into fileMd5 and compares it case-insensitively with upgradeInfo's full
     * MD5; an empty hash counts as a mismatch.
     */
    private boolean verifyFileMd5() {
        FileInputStream inputStream = null;
        //MD5校验
        try {
            inputStream = new FileInputStream(localFile);
            fileMd5 = computeMd5(inputStream);

            logger.debug("file md5 = {}", fileMd5);
        } catch (Exception e) {
            logger.debug("get MD5 fail= {}", e.getMessage());
        } finally {
            logger.debug("close fileinputStream for md5");
            FileHelper.closeQuietly(inputStream);
        }

        if (!TextUtils.isEmpty(fileMd5) && fileMd5.equalsIgnoreCase(upgradeInfo.getFullMd5())) {
            logger.info("downloadPolicyZip ok unZip begin");
            return true;
        } else {
            logger.info("downloadPolicyZip md5Check error");
        }
        return false;
    }

    // end=size-1
// Content-Range: bytes start-end/size
// Content-Range: bytes *\/size
    private boolean parseRange(String contentRange) {
        if (!TextUtils.isEmpty(contentRange)) {
            try {
                String[] content = contentRange.split(" ", 2);
                assert content.length == 2;
                int flag = content[1].indexOf("-");
                int sign = content[1].indexOf("/");

                String val = "";
                // Without a '/' the total keeps its earlier value and only the start is read, not
                // the end.
                if (sign >= 0) {
                    rangeTotal = Long.parseLong(content[1].substring(sign + 1));
                    val = content[1].substring(0, sign);
                }

                if (!TextUtils.isEmpty(val) && "*".equals(val.trim())) {
                    rangeStart = rangeTotal - 1;
                    rangeEnd = rangeTotal - 1;
                } else {
                    if (flag >= 0) {
                        rangeStart = Long.parseLong(content[1].substring(0, flag));
                    }

                    if (flag >= 0 && sign >= 0) {
                        rangeEnd = Long.parseLong(content[1].substring(flag + 1, sign));
                    }
                }

                logger.debug(String.format("rangeStart=%s, rangeEnd=%s, rangeTotal=%s", rangeStart, rangeEnd, rangeTotal));
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * The write loop checks this only after writing each chunk, so one more buffer may reach the
     * file.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Returns the extracted regular files, or null if anything throws, including an invalid
     * archive or an entry path outside the target.
     */
    public File[] unzip(File downLoadFilePath, String unZipFilePath) {
        File[] files = null;
        try {
            net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(downLoadFilePath);
            zipFile.setFileNameCharset("utf-8");
            if (!zipFile.isValidZipFile()) {
                throw new net.lingala.zip4j.exception.ZipException("压缩文件不合法,可能被损坏.");
            }
            File unzipFilePathFile = new File(unZipFilePath);
            if (unzipFilePathFile.isDirectory() && !unzipFilePathFile.exists()) {
                unzipFilePathFile.mkdir();
            } else {
                // Deletes the direct children of the target directory before extracting;
                // File.delete does not remove a non-empty subdirectory.
                File[] unzipFiles = unzipFilePathFile.listFiles();
                if (null != unzipFiles && unzipFiles.length > 0) {
                    for (File unzipFile : unzipFiles) {
                        unzipFile.delete();
                    }
                }
            }
            // For an encrypted archive, the zip comment is set as the password when it is not
            // blank.
            if (zipFile.isEncrypted()) {
                String passWord = zipFile.getComment();
                if (null != passWord && !passWord.trim().equalsIgnoreCase("")) {
                    zipFile.setPassword(passWord.toCharArray()); //设置密码
                }
            }
            List unZipFileList = zipFile.getFileHeaders();

            // Every entry name is resolved against the target and canonicalized before anything is
            // extracted. An entry such as "../x" that resolves outside basePath aborts the whole
            // unzip. The second condition admits an entry that resolves to the target directory
            // itself.
            String basePath = unzipFilePathFile.getCanonicalPath() + File.separator;
            for (Object obj : unZipFileList) {
                net.lingala.zip4j.model.FileHeader fileHeader = (net.lingala.zip4j.model.FileHeader) obj;
                String entryPath = new File(unzipFilePathFile, fileHeader.getFileName()).getCanonicalPath();
                if (!entryPath.startsWith(basePath) && !(entryPath + File.separator).equals(basePath)) {
                    throw new net.lingala.zip4j.exception.ZipException("压缩文件条目路径不合法.");
                }
            }
            zipFile.extractAll(unZipFilePath);

            // Directory entries are skipped, and the list follows header order.
            List<File> result = new ArrayList<>();
            for (Object obj : unZipFileList) {
                net.lingala.zip4j.model.FileHeader fileHeader = (net.lingala.zip4j.model.FileHeader) obj;
                if (!fileHeader.isDirectory()) {
                    File item = new File(unzipFilePathFile,
                            fileHeader.getFileName());
                    result.add(item);
                }
            }
            files = new File[result.size()];
            result.toArray(files);
        } catch (Exception e) {
        }
        return files;
    }

    @Override
    public void run() {
        if (localFile == null) {
            logger.debug("localFile null");
            return;
        }
        RandomAccessFile outputStream = null;
        InputStream inputStream = null;
        if (!localFile.getParentFile().exists()) {
            localFile.getParentFile().mkdirs();
        }
        //查看本地文件大小
        String md5 = "";
        // Hashing and length counting share one pass over the existing file. If the file does not
        // exist, opening throws, md5 stays empty and the length stays 0, so the download starts
        // from scratch.
        long downloadedLength = 0;
        FileInputStream localInput = null;
        try {
            MessageDigest localDigest = MessageDigest.getInstance("MD5");
            localInput = new FileInputStream(localFile);

            int buflen = 1024;

            byte localBuf[] = new byte[buflen];

            int len = -1;
            while ((len = localInput.read(localBuf)) != -1) {
                downloadedLength += len;
                localDigest.update(localBuf, 0, len);
            }
            md5 = toHex(localDigest.digest());
        } catch (Exception e) {
            logger.debug("md5 error:", e);
            e.printStackTrace();
        } finally {
            FileHelper.closeQuietly(localInput);
        }

        downloadedBytes = downloadedLength;
        //已经下载完成
        if (upgradeInfo.getFullSize() > -1 && downloadedBytes >= upgradeInfo.getFullSize()) {

            if (md5.equalsIgnoreCase(upgradeInfo.getFullMd5())) {
                Message msg = Message.obtain();
                msg.what = RESULT_SUCCESS;
                msg.obj = md5;
                handler.sendMessage(msg);
                return;
            } else {
                FileHelper.deleteFile(localFile);
                downloadedLength = 0L;
                downloadedBytes = 0L;
            }
        }

        if (upgradeInfo == null || TextUtils.isEmpty(url)) {
            handler.sendEmptyMessage(RESULT_ERROR);
            return;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            handler.sendEmptyMessage(RESULT_ERROR);
            logger.debug("url is not a good url");
            return;
        }
        OkHttpClient client = ApiClient.getHttpClient();
        // Asks for everything from the current local length on, e.g. "bytes=2048-" when 2048 bytes
        // are on disk.
        Request request = new Request.Builder().url(httpUrl).header("Range", String.format("bytes=%s-", downloadedBytes)).build();
        logger.debug("request={}", request.headers());
        boolean hasParsedRange = false;
        try {
            Response response = client.newCall(request).execute();
            ResponseBody apkResponse = null;
            if (response.isSuccessful()) {
                apkResponse = response.body();
            } else {
                response.close();
                FileHelper.deleteFile(localFile);
                Request retryRequest = new Request.Builder().url(httpUrl).build();
                response = client.newCall(retryRequest).execute();
                if (!response.isSuccessful()) {
                    if (response.code() >= 400 && response.code() < 500) {
                        handler.sendEmptyMessage(RESULT_ERROR);
                        return;
                    } else {
                        handler.sendEmptyMessage(RESULT_ERROR);
                        return;
                    }
                }
                apkResponse = response.body();
            }
            logger.debug("head=>{}", response.headers());
            // A Content-Range header means the range was honoured, so writing resumes at
            // rangeStart with the header's total. Without it the body is the whole file:
            // totalLength is the body's contentLength (-1 when OkHttp does not know it) and
            // writing restarts at 0.
            hasParsedRange = parseRange(response.header("Content-Range", ""));
            if (hasParsedRange) {
                totalLength = rangeTotal;
                downloadedBytes = rangeStart;
            } else {
                totalLength = apkResponse.contentLength();
                downloadedBytes = 0;
            }
            logger.debug("body.contentLength()={}", apkResponse.contentLength() + ", rangeTotal=" + rangeTotal);
            inputStream = apkResponse.byteStream();
            logger.debug("request apk, contentLength={}", totalLength);
        } catch (Exception e) {
            logger.debug("网络出错了={}", e.getMessage());
            FileHelper.closeQuietly(inputStream);
            handler.sendEmptyMessage(RESULT_ERROR);
            return;
        }

        // The server reports nothing left to send, so the local file is verified and extracted as
        // is. A failed MD5 here returns without sending any message.
        if (hasParsedRange && rangeStart >= rangeTotal) {
            logger.debug("progress >= total, not need write file");
            FileHelper.closeQuietly(inputStream);
            if (verifyFileMd5()) {
                unzip(localFile, savePath);
                Message msg = Message.obtain();
                msg.what = RESULT_SUCCESS;
                msg.obj = downloadedBytes;
                handler.sendMessage(msg);
            }
            return;
        }

        // A full body is written from offset 0, and RandomAccessFile in "rw" mode does not
        // truncate, so the old file is removed first to leave no stale tail past the new end.
        if (!hasParsedRange) {
            FileHelper.deleteFile(localFile);
        }

        long totalRead = 0;
        try {
            //按照outputStream.seek向RandomAccessFile流中写入数据
            outputStream = new RandomAccessFile(localFile, "rw");
            byte[] buffer = new byte[1024];
            int read;
            while (true) {
                read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                // Seeking to downloadedBytes each time keeps writes at the resume offset.
                // downloadedBytes then becomes rangeStart plus the bytes copied: with rangeStart
                // 2048, three 1 KB reads reach 5120. With a full body, rangeStart keeps its
                // initial 0.
                outputStream.seek(downloadedBytes);
                outputStream.write(buffer, 0, read);
                totalRead += read;
                downloadedBytes = rangeStart + totalRead;
                if (cancelled) {
                    break;
                }
                isWriting = true;
                // Only when the total is known (greater than 0) does a body running past it end
                // the task with RESULT_ERROR.
                if (totalLength > 0 && downloadedBytes > totalLength) {
                    handler.sendEmptyMessage(RESULT_ERROR);
                    Log.e(TAG, "progress > total, check fail");
                    return;
                }
            }
        } catch (Exception e) {
            logger.debug("边读文件边写文件出错了 >= {}", e.getMessage());
            handler.sendEmptyMessage(RESULT_ERROR);
            return;
        } finally {
            isWriting = false;
            logger.debug("close inputstream and outputstream");
            FileHelper.closeQuietly(inputStream);
            FileHelper.closeQuietly(outputStream);
        }

        // After a cancel no message is sent and the partial file stays on disk for the next run's
        // Range request.
        if (!cancelled) {
            // downloadedLength is the size found on disk before the request, not the final size.
            logger.debug("localfile={},write={},totle={}", downloadedLength, totalRead, totalLength);
            if (verifyFileMd5()) {
                unzip(localFile, savePath);
                Message msg = Message.obtain();
                msg.what = RESULT_SUCCESS;
                // msg.obj carries the final byte count here but the MD5 string on the early-finish
                // path; DownloadHandler reads neither.
                msg.obj = downloadedBytes;
                handler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = RESULT_ERROR;
                msg.obj = downloadedBytes;
                handler.sendMessage(msg);
            }
        }

    }

    /**
     * RESULT_SUCCESS calls listener.onFinished; RESULT_ERROR is only logged.
     */
    private class DownloadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RESULT_SUCCESS:
                    logger.debug("downloadTask PROGRESS_FINISHED");
                    if (listener != null) {
                        listener.onFinished();
                    }
                    break;
                case RESULT_ERROR:
                    logger.debug("downloadTask result_error_bug");
                    break;
            }
        }
    }
}
