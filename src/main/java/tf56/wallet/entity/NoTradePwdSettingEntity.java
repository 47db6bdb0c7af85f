/*
 * Holds one account parameter record and builds instances from JSON through a static
 * EntityParseUtil subclass that fills seven string fields from same-named keys. paramvalue is also
 * exposed as an amount. status is exposed as a boolean that is true only for the stored text "启用",
 * and setStatus(boolean) writes "启用" or "停用" back. The static helper can be swapped through an
 * instance setter, which changes parsing for every instance.
 */
package tf56.wallet.entity;

import java.io.Serializable;

import org.json.JSONObject;

import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class NoTradePwdSettingEntity implements Serializable, IJsonObject {

    private static final long serialVersionUID = 1L;
    private String accountnumber;
    private String inputdate;
    private String paramname;
    private String paramvalue;
    private String partyaccountparamid;
    private String status;
    private String updatedate;
    /**
     * Static and non-final, so setEntityEntityParseUtil on any instance replaces the helper used
     * by all later parse calls.
     */
    private static EntityParseUtil<NoTradePwdSettingEntity> entityEntityParseUtil = new EntityParseUtil<NoTradePwdSettingEntity>() {
        @Override
        public NoTradePwdSettingEntity parseJsonObject(JSONObject jsonObject) {
            NoTradePwdSettingEntity entity = new NoTradePwdSettingEntity();
            entity.setPartyaccountparamid(TFWallet.getInstance().getUtilCompat().
                    getJsonstr(jsonObject, "partyaccountparamid"));
            entity.setAccountnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "accountnumber"));
            entity.setStatus(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "status"));
            entity.setInputdate(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "inputdate"));
            entity.setUpdatedate(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "updatedate"));
            entity.setParamname(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "paramname"));
            entity.setParamvalue(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "paramvalue"));
            return entity;
        }
    };

    public String getAccountnumber() {
        return accountnumber;
    }

    /**
     * Returns paramvalue unless it is null or empty, both of which give "", so in effect only null
     * is converted; e.g. null yields "" and "500" yields "500".
     */
    public String getAmount() {
        return paramvalue != null && !paramvalue.equals("") ? paramvalue : "";
    }

    public EntityParseUtil<NoTradePwdSettingEntity> getEntityEntityParseUtil() {
        return entityEntityParseUtil;
    }

    public String getInputdate() {
        return inputdate;
    }

    public String getParamname() {
        return paramname;
    }

    public String getParamvalue() {
        return paramvalue;
    }

    public String getPartyaccountparamid() {
        return partyaccountparamid;
    }

    /**
     * True only for the exact string "启用"; null, "停用" or any other text reads as false. A value
     * stored by setStatus(boolean) therefore reads back as the same boolean.
     */
    public boolean getStatus(){
        return status != null && status.equals("启用");
    }

    public String getUpdatedate() {
        return updatedate;
    }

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

    /**
     * Writes paramvalue, the same field that setParamvalue writes, so the two setters overwrite
     * each other.
     */
    public void setAmount(String paramvalue) {
        this.paramvalue = paramvalue;
    }

    /**
     * Instance method writing a static field; the new helper applies to every instance's
     * parseJsonArray and parseJsonObject.
     */
    public void setEntityEntityParseUtil(EntityParseUtil<NoTradePwdSettingEntity> entityEntityParseUtil) {
        NoTradePwdSettingEntity.entityEntityParseUtil = entityEntityParseUtil;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public void setParamname(String paramname) {
        this.paramname = paramname;
    }

    public void setParamvalue(String paramvalue) {
        this.paramvalue = paramvalue;
    }

    public void setPartyaccountparamid(String partyaccountparamid) {
        this.partyaccountparamid = partyaccountparamid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Maps true to "启用" and false to "停用"; e.g. setStatus(false) followed by getStatus() gives
     * false. The String overload can store any other text.
     */
    public void setStatus(boolean on){
        this.status=on?"启用":"停用";
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

}
