/*
 * Bound bank card parsed from JSON and shown through BankCardAdapter.IBankCard. A static
 * EntityParseUtil fills every field as a string through the wallet's util compat, so no field is
 * converted or validated at parse time. The interface methods map those strings for the adapter:
 * bankcode acts as the icon key, the card suffix is shown bare or masked, and the two flags count
 * as set only when their field is exactly "true".
 */
package tf56.wallet.entity;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

import tf56.wallet.adapter.BankCardAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

/**
 * 绑定的银行卡。
 */
public class BankCardEntity implements Serializable, BankCardAdapter.IBankCard, IJsonObject {

    private static final long serialVersionUID = 1L;
    private String partybankaccountid;
    private String bankcarduuid;
    private String bankname;
    private String bankcode;
    private String cardcodesuffix;
    private String cardtype;
    private String province;
    private String city;
    private String iscert;
    private String isfastcard;
    private String isquickbank;

    /**
     * Shared parser; parseJsonArray and parseJsonObject on any instance return new entities and
     * leave the receiver unchanged.
     */
    private static EntityParseUtil<BankCardEntity> entityParseUtil = new EntityParseUtil<BankCardEntity>() {
        @Override
        public BankCardEntity parseJsonObject(JSONObject json) {
            BankCardEntity entity = new BankCardEntity();
            entity.partybankaccountid = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "partybankaccountid");
            entity.bankcarduuid = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "bankcarduuid");
            entity.bankname = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "bankname");
            entity.bankcode = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "bankcode");
            entity.cardcodesuffix = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "cardcodesuffix");
            entity.cardtype = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "cardtype");
            entity.province = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "province");
            entity.city = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "city");
            entity.iscert = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "iscert");
            entity.isfastcard = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "isfastcard");
            entity.isquickbank = TFWallet.getInstance().getUtilCompat().getJsonstr(json, "isquickbank");
            return entity;
        }
    };

    @Override
    public List<BankCardEntity> parseJsonArray(String json) {
        // An empty list, never null, on malformed text; elements that are not objects end the
        // parse early.
        return entityParseUtil.parseJsonArray(json);
    }

    @Override
    public Object parseJsonObject(String key, String json) {
        // key is ignored; returns a BankCardEntity, or null if json is malformed.
        return entityParseUtil.parseJsonObject(key, json);
    }

    public String getPartybankaccountid() {
        return partybankaccountid;
    }

    public String getBankcarduuid() {
        return bankcarduuid;
    }

    public String getBankname() {
        return bankname;
    }

    public String getCardcodesuffix() {
        return cardcodesuffix;
    }

    public String getCardtype() {
        return cardtype;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getIscert() {
        return iscert;
    }

    public String getIsfastcard() {
        return isfastcard;
    }

    @Override
    public boolean isQuickBank() {
        // Case-sensitive: "TRUE", "1" or a null field all give false.
        return "true".equals(isquickbank);
    }

    @Override
    public boolean isQuickCard() {
        // Reads isfastcard, while isQuickBank reads isquickbank.
        return "true".equals(isfastcard);
    }

    @Override
    public String getBankCardIcon() {
        // The bank code serves as the icon key.
        return bankcode;
    }

    @Override
    public String getBankName() {
        return bankname;
    }

    @Override
    public String getBankCardNoShort() {
        // The bare suffix; getBankCardNoShort2 adds the masking prefix.
        return cardcodesuffix;
    }

    @Override
    public String getBankCardType() {
        return cardtype;
    }

    @Override
    public String getBankCardUUid() {
        return bankcarduuid;
    }

    @Override
    public String getBankCardNoShort2() {
        // e.g. suffix 1234 gives "**** 1234"; a null suffix gives "**** null" by string
        // concatenation.
        return "**** " + cardcodesuffix;
    }
}
