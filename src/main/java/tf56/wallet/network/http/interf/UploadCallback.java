/*
 * Callback contract for a file upload keyed by request id: onProgress reports bytes sent against
 * the total, then onData delivers the server's code and body, or onFail the exception.
 */
package tf56.wallet.network.http.interf;

import tf56.wallet.network.http.HttpException;

/**
 * 文件上传回调包含监听进度，对于上传功能，只会有两个回调之一，回调UI一定是在UI线程中回调
 * <p>
 */
public interface UploadCallback {
    void onFail(int id, HttpException e);

    /**
     * @param total  总字节长度
     * @param sended 已经上传的字节长度
     */
    void onProgress(int id, long total, long sended);

    /**
     * @param id      请求id
     * @param code    应答码
     * @param success 请求时是否来自缓存
     * @param data    请求的内容
     */
    void onData(int id, boolean success, int code, String data);
}
