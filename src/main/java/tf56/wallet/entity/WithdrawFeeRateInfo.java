/*
 * Holds the two fee-rate strings of a withdrawal response. The static parser builds each entity
 * from a JSONObject, reading ratio and actualratio through the wallet's JSON helper. The instance
 * methods only forward to it, so any instance can act as a parser and returns new objects rather
 * than filling itself.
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
public class WithdrawFeeRateInfo implements Serializable, IJsonObject {

    private static final long serialVersionUID = 1L;
    private String ratio;
    private String actualratio;

    /**
     * Shared by all instances; being static, it is not part of the serialized form.
     */
    private static EntityParseUtil<WithdrawFeeRateInfo> entityParseUtil = new EntityParseUtil<WithdrawFeeRateInfo>() {
        @Override
        public WithdrawFeeRateInfo parseJsonObject(JSONObject json) {
            WithdrawFeeRateInfo entity = new WithdrawFeeRateInfo();
            entity.ratio = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "ratio");
            entity.actualratio = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "actualratio");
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

    public String getRatio() {
        return ratio;
    }

    public String getActualratio() {
        return actualratio;
    }
}
