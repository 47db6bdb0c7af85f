/*
 * Exposes NewAddressDao's address queries under this name; close here does nothing.
 */
package tf56.wallet.db;

import android.content.Context;

import com.bradeno.manager.addressLiabray.NewAddressDao;

/**
 * 省市县地址库（city.db 的 tb_address），查询沿用 NewAddressDao。
 */
public class DatabaseHelper extends NewAddressDao {

    public DatabaseHelper(Context context) {
        super(context);
    }

    /**
     * NewAddressDao 每次查询后已关闭数据库
     */
    public void close() {
    }
}
