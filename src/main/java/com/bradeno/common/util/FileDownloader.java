/*
 * Starts one thread per download, which streams the response into a file named by the URL's MD5
 * hex inside dir. It reports percent progress to the listener, then success or failure. All
 * downloads share the singleton's one OkHttpClient.
 */
package com.bradeno.common.util;

import com.draleno.module.common.FileHelper;
import com.draleno.module.common.Md5Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file in the background into a folder, under the MD5 hex of its URL, and reports
 * the progress.
 */
public class FileDownloader {

    /** Told how the download goes (on the download thread). */
    public interface DownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    private static final FileDownloader instance = new FileDownloader();
    /**
     * Shared by every download so that connections are pooled.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static FileDownloader getInstance() {
        return instance;
    }

    public void download(final String url, final String dir, final DownloadListener listener) {
        new Thread() {
            @Override
            public void run() {
                File folder = new File(dir);
                // The result is not checked; if the folder is still missing, FileOutputStream
                // throws and the listener gets onDownloadFailed.
                folder.mkdirs();
                // The same URL always maps to the same name, so a second download of it overwrites
                // the first file.
                File file = new File(folder, Md5Helper.md5Hex(url));
                InputStream in = null;
                OutputStream out = null;
                try {
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx status or an empty body is turned into an exception so that it
                        // reaches onDownloadFailed.
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    in = body.byteStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // contentLength is -1 when unknown, and then no progress is reported.
                        // Example: 5,000,000 of 10,000,000 bytes gives 50; the long product avoids
                        // int overflow.
                        if (total > 0) {
                            listener.onDownloading((int) (done * 100 / total));
                        }
                    }
                    out.flush();
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any part of the file already written is left in place.
                    listener.onDownloadFailed();
                } finally {
                    FileHelper.closeQuietly(in);
                    FileHelper.closeQuietly(out);
                }
            }
        }.start();
    }
}
