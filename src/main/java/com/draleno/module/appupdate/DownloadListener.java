/*
 * Callbacks through which a download reports its total length, progress, completion, checksum and
 * each kind of failure.
 */
package com.draleno.module.appupdate;

public interface DownloadListener {
    void onTotalLength(long totalLength);

    void onProgress(long position);

    void onNoUrl();

    void onComplete(long length);

    void onInvalidUrl();

    void onNetworkError();

    void onWriteError();

    void onCheckFailed();

    void onMd5Verified(String md5);

    void onNotFound();
}
