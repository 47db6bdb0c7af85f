/*
 * Holds one coupon record as 25 string fields and builds instances from JSON. A static
 * EntityParseUtil subclass maps each JSONObject to a new entity by reading every field from the
 * JSON key of the same name. The IJsonObject methods parseJsonArray and parseJsonObject hand the
 * raw JSON text to that shared helper. Values are stored exactly as getJsonstr returns them, so
 * amounts, counts, flags and times stay strings and callers must convert them.
 */
package tf56.wallet.entity;

import java.io.Serializable;

import org.json.JSONObject;

import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class CoupleDetailEntity implements Serializable, IJsonObject {

    /**
     * Pinning the serial version lets serialized instances be read back after compatible field
     * changes; removing or retyping a field still breaks older data.
     */
    private static final long serialVersionUID = 1L;
    /**
     * All fields are plain strings with no defaults, so a field that is never set reads back as
     * null.
     */
    private String accountnumber;
    private String merchantname;
    private String merchantcode;
    private String coupontype;
    private String isdelete;
    private String status;
    private String receivednumber;
    private String usestarttime;
    private String quotanotevalue;
    private String partyid;
    private String consumetype;
    private String description;
    private String getcoupontype;
    private String merchantcouponid;
    private String quota;
    private String id;
    private String topartyid;
    private String applicabledesc;
    private String password;
    private String isonlineuse;
    private String couponcode;
    private String useendtime;
    private String quotanote;
    private String fcode;
    private String name;

    /**
     * One static helper is shared by every instance, and its override is where JSON keys are tied
     * to fields, so a new field needs a line there as well as a getter and setter.
     */
    private static EntityParseUtil<CoupleDetailEntity> coupleDetailEntityEntityParseUtil = new EntityParseUtil<CoupleDetailEntity>() {
        @Override
        public CoupleDetailEntity parseJsonObject(JSONObject jsonObject) {
            // A new entity is built per JSON object, so the instance whose parseJsonArray or
            // parseJsonObject was called is not filled in; use the returned object instead.
            CoupleDetailEntity entity = new CoupleDetailEntity();
            // Every key is read through the util compat returned by the wallet singleton, so
            // parsing depends on that singleton. The order of these setter calls does not matter,
            // since each one touches a different field.
            entity.setAccountnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "accountnumber"));
            entity.setMerchantname(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "merchantname"));
            entity.setMerchantcouponid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "merchantcouponid"));
            entity.setCoupontype(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "coupontype"));
            entity.setIsdelete(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "isdelete"));
            entity.setStatus(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "status"));
            entity.setReceivednumber(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "receivednumber"));
            entity.setUsestarttime(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "usestarttime"));
            entity.setQuotanotevalue(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "quotanotevalue"));
            entity.setPartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "partyid"));
            entity.setMerchantcode(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "merchantcode"));
            entity.setConsumetype(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "consumetype"));
            entity.setName(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "name"));
            entity.setDescription(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "description"));
            entity.setGetcoupontype(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "getcoupontype"));
            entity.setQuota(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "quota"));
            entity.setId(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "id"));
            entity.setTopartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "topartyid"));
            entity.setApplicabledesc(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "applicabledesc"));
            // The password value is copied as a plain string like every other key and is returned
            // unchanged by getPassword.
            entity.setPassword(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "password"));
            entity.setIsonlineuse(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "isonlineuse"));
            entity.setCouponcode(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "couponcode"));
            entity.setUseendtime(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "useendtime"));
            entity.setQuotanote(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "quotanote"));
            entity.setFcode(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "fcode"));
            return entity;
        }
    };

    /**
     * Getters return the stored string as is, null included, with none of the "0" fallback that
     * the limit entity's amount getters apply.
     */
    public String getAccountnumber() {
        return accountnumber;
    }

    public String getApplicabledesc() {
        return applicabledesc;
    }

    public String getConsumetype() {
        return consumetype;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public String getCoupontype() {
        return coupontype;
    }

    public String getDescription() {
        return description;
    }

    public String getFcode() {
        return fcode;
    }

    public String getGetcoupontype() {
        return getcoupontype;
    }

    public String getId() {
        return id;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public String getIsonlineuse() {
        return isonlineuse;
    }

    public String getMerchantcode() {
        return merchantcode;
    }

    public String getMerchantcouponid() {
        return merchantcouponid;
    }

    public String getMerchantname() {
        return merchantname;
    }

    public String getName() {
        return name;
    }

    public String getPartyid() {
        return partyid;
    }

    public String getPassword() {
        return password;
    }

    public String getQuota() {
        return quota;
    }

    public String getQuotanote() {
        return quotanote;
    }

    public String getQuotanotevalue() {
        return quotanotevalue;
    }

    public String getReceivednumber() {
        return receivednumber;
    }

    public String getStatus() {
        return status;
    }

    public String getTopartyid() {
        return topartyid;
    }

    public String getUseendtime() {
        return useendtime;
    }

    public String getUsestarttime() {
        return usestarttime;
    }

    /**
     * Hands the whole JSON text to the shared static helper; the return type is Object, so callers
     * cast to whatever EntityParseUtil.parseJsonArray produces.
     */
    @Override
    public Object parseJsonArray(String json) {
        return coupleDetailEntityEntityParseUtil.parseJsonArray(json);
    }

    /**
     * Passes the key and JSON text unchanged to the helper; how the key picks out the object is
     * left to EntityParseUtil.
     */
    @Override
    public Object parseJsonObject(String key, String json) {
        return coupleDetailEntityEntityParseUtil.parseJsonObject(key, json);
    }

    /**
     * Setters assign without checks or trimming, and the parser relies on them, so adding
     * validation here would change what parsing accepts.
     */
    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public void setApplicabledesc(String applicabledesc) {
        this.applicabledesc = applicabledesc;
    }

    public void setConsumetype(String consumetype) {
        this.consumetype = consumetype;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    public void setCoupontype(String coupontype) {
        this.coupontype = coupontype;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public void setGetcoupontype(String getcoupontype) {
        this.getcoupontype = getcoupontype;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public void setIsonlineuse(String isonlineuse) {
        this.isonlineuse = isonlineuse;
    }

    public void setMerchantcode(String merchantcode) {
        this.merchantcode = merchantcode;
    }

    public void setMerchantcouponid(String merchantcouponid) {
        this.merchantcouponid = merchantcouponid;
    }

    public void setMerchantname(String merchantname) {
        this.merchantname = merchantname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public void setQuotanote(String quotanote) {
        this.quotanote = quotanote;
    }

    public void setQuotanotevalue(String quotanotevalue) {
        this.quotanotevalue = quotanotevalue;
    }

    public void setReceivednumber(String receivednumber) {
        this.receivednumber = receivednumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTopartyid(String topartyid) {
        this.topartyid = topartyid;
    }

    public void setUseendtime(String useendtime) {
        this.useendtime = useendtime;
    }

    /**
     * Like the other setters, this overwrites with no check, so passing null clears the start time
     * read from "usestarttime".
     */
    public void setUsestarttime(String usestarttime) {
        this.usestarttime = usestarttime;
    }
}
