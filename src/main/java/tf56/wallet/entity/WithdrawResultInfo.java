/*
 * Holds the outcome of a withdrawal request, the reach date and the transaction amount, both kept
 * as raw strings. The static parser creates each entity from a JSONObject through the wallet's
 * JSON helper, and parseJsonArray and parseJsonObject on any instance only forward to it,
 * returning new entities.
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
public class WithdrawResultInfo implements Serializable, IJsonObject {

    private static final long serialVersionUID = 1L;
    /**
     * No setters exist; these are written only inside the parser, so a directly constructed
     * instance keeps both null.
     */
    private String reachdate;
    private String transactionamount;

    private static EntityParseUtil<WithdrawResultInfo> entityParseUtil = new EntityParseUtil<WithdrawResultInfo>() {
        @Override
        public WithdrawResultInfo parseJsonObject(JSONObject json) {
            WithdrawResultInfo entity = new WithdrawResultInfo();
            entity.reachdate = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "reachdate");
            entity.transactionamount = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "transactionamount");
            return entity;
        }
    };

    @Override
    public Object parseJsonArray(String json) {
        return entityParseUtil.parseJsonArray(json);
    }

    @Override
    public Object parseJsonObject(String key, String json) {
        return entityParseUtil.parseJsonObject(key, json);
    }

    public String getReachdate() {
        return reachdate;
    }

    public String getTransactionamount() {
        return transactionamount;
    }
}
