/*
 * Card-bin query result holding the bin id, bank name and card type, parsed from JSON through a
 * static EntityParseUtil that reads each field as a string via the wallet's util compat.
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
public class BankQueryEntity implements Serializable, IJsonObject {

    private static final long serialVersionUID = 1L;
    private String bankcardbinid;
    private String bankname;
    private String cardtype;

    /**
     * Shared parser; the instance methods return new entities and leave the receiver unchanged.
     */
    private static EntityParseUtil<BankQueryEntity> entityParseUtil = new EntityParseUtil<BankQueryEntity>() {
        @Override
        public BankQueryEntity parseJsonObject(JSONObject json) {
            BankQueryEntity entity = new BankQueryEntity();
            entity.bankcardbinid = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "bankcardbinid");
            entity.bankname = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "bankname");
            entity.cardtype = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "cardtype");
            return entity;
        }
    };

    @Override
    public Object parseJsonArray(String json) {
        // Returns a List<BankQueryEntity> typed as Object by the interface; malformed text gives
        // an empty list.
        return entityParseUtil.parseJsonArray(json);
    }

    @Override
    public Object parseJsonObject(String key, String json) {
        // key is ignored; returns a BankQueryEntity, or null if json is malformed.
        return entityParseUtil.parseJsonObject(key, json);
    }

    public String getBankcardbinid() {
        return bankcardbinid;
    }

    public String getBankname() {
        return bankname;
    }

    public String getCardtype() {
        return cardtype;
    }
}
