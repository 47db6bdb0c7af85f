/*
 * Holds one transaction limit record as string fields and builds instances from JSON. An
 * EntityParseUtil subclass reads each of the ten fields from the JSON key of the same name, and
 * parseJsonArray and parseJsonObject pass raw JSON text to it. Four getters for amounts and counts
 * turn a null field into "0", so callers can treat a missing limit as zero. The other getters
 * return null as stored.
 */
package tf56.wallet.entity;

import org.json.JSONObject;

import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class LimitEntity implements IJsonObject {

    /**
     * Fields carry no defaults; the "0" fallback lives only in the getters, so code in this class
     * that reads a field directly still sees null.
     */
    private String daylimitamount;
    private String inputdate;
    private String limitconfigid;
    private String limitobject;
    private String singlelimitmaxamount;
    private String terminal;
    private String transactiontype;
    private String updatedate;
    private String singlelimitminamount;
    private String daylimitcount;

    /**
     * Only null becomes "0": null gives "0", but an empty string from the JSON is returned as "",
     * so numeric parsing of the result still has to handle empty input.
     */
    public String getDaylimitamount() {
        return daylimitamount != null ? daylimitamount : "0";
    }

    public String getDaylimitcount() {
        return daylimitcount != null ? daylimitcount : "0";
    }

    public String getInputdate() {
        return inputdate;
    }

    public String getLimitconfigid() {
        return limitconfigid;
    }

    public String getLimitobject() {
        return limitobject;
    }

    /**
     * Same null-to-"0" rule as the day limits; a "0" from this fallback cannot be told apart from
     * a limit that was actually set to zero.
     */
    public String getSinglelimitmaxamount() {
        return singlelimitmaxamount != null ? singlelimitmaxamount : "0";
    }

    public String getSinglelimitminamount() {
        return singlelimitminamount != null ? singlelimitminamount : "0";
    }

    public String getTerminal() {
        return terminal;
    }

    public String getTransactiontype() {
        return transactiontype;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    /**
     * Unlike the other entities, this helper is an instance field, so every LimitEntity, including
     * each one the parser creates, builds its own helper. parseJsonArray and parseJsonObject use
     * the helper on the receiving instance.
     */
    EntityParseUtil<LimitEntity> limitEntityEntityParseUtil = new EntityParseUtil<LimitEntity>() {
        @Override
        public LimitEntity parseJsonObject(JSONObject jsonObject) {
            // A new entity is returned for each JSON object; the receiver itself is left
            // unchanged.
            LimitEntity entity = new LimitEntity();
            entity.setDaylimitamount(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "daylimitamount"));
            entity.setInputdate(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "inputdate"));
            entity.setLimitconfigid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "limitconfigid"));
            entity.setLimitobject(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "limitobject"));
            entity.setSinglelimitmaxamount(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "singlelimitmaxamount"));
            entity.setTerminal(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "terminal"));
            entity.setTransactiontype(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "transactiontype"));
            entity.setUpdatedate(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "updatedate"));
            entity.setSinglelimitminamount(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "singlelimitminamount"));
            entity.setDaylimitcount(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "daylimitcount"));
            return entity;
        }
    };

    /**
     * Returns the helper's result as Object, so callers cast it.
     */
    @Override
    public Object parseJsonArray(String json) {
        return limitEntityEntityParseUtil.parseJsonArray(json);
    }

    @Override
    public Object parseJsonObject(String key, String json) {
        return limitEntityEntityParseUtil.parseJsonObject(key, json);
    }

    /**
     * Setters store the raw value, null included, and the getter applies the "0" default on read.
     */
    public void setDaylimitamount(String daylimitamount) {
        this.daylimitamount = daylimitamount;
    }

    public void setDaylimitcount(String daylimitcount) {
        this.daylimitcount = daylimitcount;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public void setLimitconfigid(String limitconfigid) {
        this.limitconfigid = limitconfigid;
    }

    public void setLimitobject(String limitobject) {
        this.limitobject = limitobject;
    }

    public void setSinglelimitmaxamount(String singlelimitmaxamount) {
        this.singlelimitmaxamount = singlelimitmaxamount;
    }

    public void setSinglelimitminamount(String singlelimitminamount) {
        this.singlelimitminamount = singlelimitminamount;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setTransactiontype(String transactiontype) {
        this.transactiontype = transactiontype;
    }

    /**
     * Plain assignment; updatedate and inputdate get no default and read back null when unset.
     */
    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }
}
