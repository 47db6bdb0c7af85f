/*
 * Callback contract for a file download, keyed by request id: onProgress reports bytes received
 * against the total, and onSucess or onFail reports how it ended.
 */
package tf56.wallet.network.http.interf;

import java.io.File;

import tf56.wallet.network.http.HttpException;

/**
 * 文件下载回调包含监听进度，对于下载文件，只会有三个回调之一，回调UI一定是在UI线程中回调
 * <p>
 */
public interface DownloadCallback {
    void onFail(int id, HttpException e);

    /**
     * @param id         请求id
     * @param totalBytes 总字节长度
     * @param bytes      已经下载的字节长度
     */
    void onProgress(int id, long totalBytes, long bytes);

    /**
     * @param id   请求id
     * @param file 请求成功的文件
     */
    void onSucess(int id, File file);
}
