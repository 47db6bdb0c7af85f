/*
 * Holds the daily withdrawal count limit as the raw string from the response. There are no
 * setters, so the value is only filled by the static parser, which reads the daylimitcount key
 * through the wallet's JSON helper.
 */
package tf56.wallet.entity;

import org.json.JSONObject;

import java.io.Serializable;

import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

/**
 * 钱包接口返回的数据。
 */
public class WithdrawLimit implements Serializable, IJsonObject {

    private static final long serialVersionUID = 1L;
    private String daylimitcount;

    private static EntityParseUtil<WithdrawLimit> entityParseUtil = new EntityParseUtil<WithdrawLimit>() {
        @Override
        public WithdrawLimit parseJsonObject(JSONObject json) {
            WithdrawLimit entity = new WithdrawLimit();
            entity.daylimitcount = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "daylimitcount");
            return entity;
        }
    };

    /**
     * Both parse methods forward to the shared parser and return new objects; the instance they
     * are called on stays unchanged.
     */
    @Override
    public Object parseJsonArray(String json) {
        return entityParseUtil.parseJsonArray(json);
    }

    @Override
    public Object parseJsonObject(String key, String json) {
        return entityParseUtil.parseJsonObject(key, json);
    }

    public String getDaylimitcount() {
        return daylimitcount;
    }
}
