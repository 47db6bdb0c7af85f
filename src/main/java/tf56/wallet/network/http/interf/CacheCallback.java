package tf56.wallet.network.http.interf;

/**
 * 读取缓存数据
 * <p>
 */
public interface CacheCallback {
    /**
     * 此回调执行时缓存数据不一定有
     *
     * @param id   请求id
     * @param data 缓存数据
     */
    void onCacheData(int id, String data);


}
