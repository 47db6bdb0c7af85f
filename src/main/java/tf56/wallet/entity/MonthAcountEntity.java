/*
 * Holds one month's account summary, with incoming and outgoing amounts as strings, and builds
 * instances from JSON through a static EntityParseUtil subclass shared by all instances. The
 * subclass fills all five fields from JSON keys of the same name. parseJsonArray and
 * parseJsonObject hand raw JSON text to it.
 */
package tf56.wallet.entity;

import java.io.Serializable;

import org.json.JSONObject;

import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class MonthAcountEntity implements Serializable, IJsonObject {
    /**
     * Amounts and month stay as the strings that were read, so sums or comparisons need explicit
     * conversion by the caller.
     */
    private String accountnumber;
    private String inamount;
    private String month;
    private String outamount;
    private String partyid;
    private static EntityParseUtil<MonthAcountEntity> entityEntityParseUtil = new EntityParseUtil<MonthAcountEntity>() {
        @Override
        public MonthAcountEntity parseJsonObject(JSONObject jsonObject) {
            // A new entity is built for each JSON object; the instance whose parse method was
            // called stays empty.
            MonthAcountEntity entity = new MonthAcountEntity();
            entity.setPartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "partyid"));
            entity.setAccountnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "accountnumber"));
            entity.setInamount(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "inamount"));
            entity.setMonth(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "month"));
            entity.setOutamount(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "outamount"));
            return entity;
        }
    };

    public String getAccountnumber() {
        return accountnumber;
    }

    public String getInamount() {
        return inamount;
    }

    public String getMonth() {
        return month;
    }

    public String getOutamount() {
        return outamount;
    }

    public String getPartyid() {
        return partyid;
    }

    /**
     * Returns Object, so callers cast to whatever the helper produces for an array.
     */
    @Override
    public Object parseJsonArray(String json) {
        return entityEntityParseUtil.parseJsonArray(json);
    }

    @Override
    public Object parseJsonObject(String key, String json) {
        return entityEntityParseUtil.parseJsonObject(key, json);
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public void setInamount(String inamount) {
        this.inamount = inamount;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOutamount(String outamount) {
        this.outamount = outamount;
    }

    /**
     * Setters store values unchecked, null included.
     */
    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }
}
