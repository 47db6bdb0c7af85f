/*
 * Holds one party account record as string fields, fills it from JSON through a shared static
 * parser, and presents it to the account list through the IAccountList methods. parseJsonObject
 * and parseJsonArray pass the raw JSON to that parser. The parser's per-object override creates a
 * new entity and copies each key into the field of the same name. The list-facing getters then
 * derive display values: the account number with null turned into "", a real name chosen by party
 * type, and masked forms of both. isPrimary always reports false for this type.
 */
package tf56.wallet.entity;

import java.io.Serializable;

import org.json.JSONObject;

import tf56.wallet.adapter.AccountListAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class PartyAccountEntity implements Serializable, AccountListAdapter.IAccountList, IJsonObject {

    /**
     * Java serialization compares this value when reading an object back. Changing it makes
     * previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String            partyid;                   // 会员ID
    private String            legalperson;               // 法人名
    private String            carplatenumber;            // 车牌号
    private String            realname;                  // 真实名称
    private String            carid;                     // 车辆ID
    private String            accounttype;               // 帐户类型
    private String            accountnumber;             // 帐户号

    private String            certificatenumber;         // 证书号
    private String            email;                     // 邮箱
    private String            mobilenumber;              // 手机号
    private String            partyname;                 // 会员名称
    private String            carhigh;                   // 车辆高度
    private String            operator;                  // 业务员
    /**
     * Read from the "tradetype" key like the other fields. Nothing else in this class uses it.
     */
    private String            tradetype;
    private String            liveaddress;               // 联系地址
    private String            operatorid;                // 业务员ID
    private String            cardnumber;                // 银行卡号
    private String            carwidth;                  // 车辆宽度
    private String            partytype;                 // 会员类型
    private String            status;                    // 状态
    private String            careffectivelength;        // 车辆长度
    private String            trailerid;                 // 挂车ID

    /**
     * Static, so one parser serves every instance. The delegating parse methods below use no
     * instance state, so they can be called on a freshly constructed, empty entity.
     */
    private static EntityParseUtil<PartyAccountEntity> entityParseUtil = new EntityParseUtil<PartyAccountEntity>() {

                                                                           @Override
                                                                           public PartyAccountEntity parseJsonObject(JSONObject jsonObject) {
                                                                               PartyAccountEntity partyAccountEntity = new PartyAccountEntity();
                                                                               partyAccountEntity.setPartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "partyid"));
                                                                               partyAccountEntity.setLegalperson(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "legalperson"));
                                                                               partyAccountEntity.setCarplatenumber(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "carplatenumber"));
                                                                               partyAccountEntity.setRealname(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "realname"));
                                                                               partyAccountEntity.setCarid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "carid"));
                                                                               partyAccountEntity.setAccounttype(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "accounttype"));
                                                                               partyAccountEntity.setAccountnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "accountnumber"));
                                                                               partyAccountEntity.setCertificatenumber(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "certificatenumber"));
                                                                               partyAccountEntity.setEmail(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "email"));
                                                                               partyAccountEntity.setMobilenumber(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "mobilenumber"));
                                                                               partyAccountEntity.setPartyname(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "partyname"));
                                                                               partyAccountEntity.setCarhigh(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "carhigh"));
                                                                               partyAccountEntity.setOperator(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "operator"));
                                                                               partyAccountEntity.setTradetype(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "tradetype"));
                                                                               partyAccountEntity.setLiveaddress(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "liveaddress"));
                                                                               partyAccountEntity.setOperatorid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "operatorid"));
                                                                               partyAccountEntity.setCardnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "cardnumber"));
                                                                               partyAccountEntity.setCarwidth(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "carwidth"));
                                                                               partyAccountEntity.setPartytype(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "partytype"));
                                                                               partyAccountEntity.setStatus(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "status"));
                                                                               partyAccountEntity.setCareffectivelength(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "careffectivelength"));
                                                                               partyAccountEntity.setTrailerid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "trailerid"));
                                                                               return partyAccountEntity;
                                                                           }

                                                                       };

    /**
     * Passes the key and raw JSON text to the static parser. The result is typed Object, so
     * callers must cast it.
     */
    @Override
    public Object parseJsonObject(String key, String json) {
        return entityParseUtil.parseJsonObject(key, json);
    }

    /**
     * Same delegation as above, for a response holding a list of records.
     */
    @Override
    public Object parseJsonArray(String responseJsonStr) {
        return entityParseUtil.parseJsonArray(responseJsonStr);
    }

    public String getPartyid() {
        return partyid;
    }

    /**
     * List-facing id. It returns the stored partyid unchanged, null included.
     */
    @Override
    public String getPartyId() {
        return getPartyid();
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public String getLegalperson() {
        return legalperson;
    }

    public void setLegalperson(String legalperson) {
        this.legalperson = legalperson;
    }

    public String getCarplatenumber() {
        return carplatenumber;
    }

    public void setCarplatenumber(String carplatenumber) {
        this.carplatenumber = carplatenumber;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    /**
     * Unlike getAccountnumber, this never returns null: a missing number becomes "". That lets
     * length checks, such as the one in getaccountNumberHide, run directly on the result.
     */
    @Override
    public String getAccountNumber() {
        if (getAccountnumber() != null)
            return getAccountnumber();
        else
            return "";
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getCertificatenumber() {
        return certificatenumber;
    }

    public void setCertificatenumber(String certificatenumber) {
        this.certificatenumber = certificatenumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    /**
     * Returns the stored mobile number unchanged, which can be null.
     */
    @Override
    public String getMobileNumber() {
        return getMobilenumber();
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getPartyname() {
        return partyname;
    }

    /**
     * Chooses the name by party type. For "个人" it returns the realname field, or "" when that is
     * null. For "企业" it returns the legalperson field as stored. For any other type it returns "".
     * partyname is not consulted. partytype must be set, because equals is called on it.
     */
    @Override
    public String getRealName() {
        String realName = "";
        if (getPartytype().equals("个人")) {
            if (getRealname() != null)
                realName = getRealname();
        } else if (getPartytype().equals("企业")) {
            realName = getLegalperson();
        }
        return realName;
    }

    /**
     * Picks the name as getRealName does, except that a null legalperson also yields "". It then
     * replaces the first character with "*". For "abc" the result is "*bc". A one-character name
     * or "" is returned unmasked.
     */
    @Override
    public String getRealNameHide() {
        String realName = "";
        if (getPartytype().equals("个人")) {
            if (getRealname() != null)
                realName = getRealname();
        } else if (getPartytype().equals("企业")) {
            if (getLegalperson() != null)
                realName = getLegalperson();
        }
        // The chosen name is never null here.
        if (realName.length() >= 2) {
            realName = "*" + realName.substring(1);
        }
        return realName;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public String getCarhigh() {
        return carhigh;
    }

    public void setCarhigh(String carhigh) {
        this.carhigh = carhigh;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public String getLiveaddress() {
        return liveaddress;
    }

    public void setLiveaddress(String liveaddress) {
        this.liveaddress = liveaddress;
    }

    public String getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String getCarwidth() {
        return carwidth;
    }

    public void setCarwidth(String carwidth) {
        this.carwidth = carwidth;
    }

    public String getPartytype() {
        return partytype;
    }

    public void setPartytype(String partytype) {
        this.partytype = partytype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCareffectivelength() {
        return careffectivelength;
    }

    public void setCareffectivelength(String careffectivelength) {
        this.careffectivelength = careffectivelength;
    }

    public String getTrailerid() {
        return trailerid;
    }

    public void setTrailerid(String trailerid) {
        this.trailerid = trailerid;
    }

    /**
     * Always false here. PartyAccountQueryEntity, by contrast, derives its value from accounttype.
     */
    @Override
    public boolean isPrimary() {
        return false;
    }

    /**
     * Keeps only the last 4 characters behind "****" once the number has at least 8, e.g. a
     * 16-digit number becomes "****" plus its final 4 digits. Shorter numbers are returned
     * unmasked. Like getAccountNumber, null is replaced by "" first.
     */
    @Override
    public String getaccountNumberHide() {
        String accountNumber = getAccountNumber();
        // 显示卡号后4位
        if (accountNumber.length() >= 8) {

            return "****" + accountNumber.substring(accountNumber.length() - 4);
        }
        return accountNumber;
    }

}
