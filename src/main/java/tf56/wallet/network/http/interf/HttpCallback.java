/*
 * Callback contract for a text request keyed by id: onData carries the body and whether it came
 * from cache, onFail a StatusCode with the exception.
 */
package tf56.wallet.network.http.interf;

import tf56.wallet.network.http.HttpException;

/**
 * 请求回调，包含监听返回的数据，和失败的回调
 * <p>
 * 回调UI一定是在UI当前线程中
 */
public interface HttpCallback {

    void onFail(int id, StatusCode code, HttpException e);

    /**
     * @param id      请求id
     * @param isCache 是否来自缓存
     * @param code    错误状态码 0：成功 非0：内部错误码
     * @param data    返回数据
     */
    void onData(int id, boolean isCache, int code, String data);
}
