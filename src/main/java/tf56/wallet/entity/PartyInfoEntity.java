/*
 * Holds a party's account details as fourteen string fields and fills them from JSON through a
 * shared static parser. parseJsonObject and parseJsonArray hand the raw JSON to that parser. Its
 * per-object override creates a fresh entity and copies each key into the field of the same name.
 * Beyond that, the class has only getters and setters with no derived values, so dates, ids and
 * numbers stay as the strings the JSON held.
 */
package tf56.wallet.entity;

import java.io.Serializable;

import org.json.JSONObject;

import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class PartyInfoEntity implements Serializable, IJsonObject {

    /**
     * Java serialization checks this value on read. Changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String            accountnumber;             // 帐号
    private String            accounttype;               // 帐户类型
    private String            billaddress;               // 帐单地址
    /**
     * Stored unmasked. Nothing in this class hides any part of it.
     */
    private String            cardcode;                  // 卡号
    private String            certificatenumber;         // 证书号
    private String            certificatetype;           // 证书类型
    /**
     * Kept as text. Nothing here parses or validates the date format; the same holds for
     * inputdate.
     */
    private String            createdate;                // 创建日期
    private String            createman;                 // 创建人
    private String            inputdate;                 // 输入日期
    private String            inputman;                  // 输入人
    /**
     * A separate value from partyid, read from its own "partyaccountid" key.
     */
    private String            partyaccountid;            // 会员帐户ID
    private String            partyid;                   // 会员ID
    private String            realname;                  // 姓名
    private String            status;                    // 状态

    /**
     * Static, so all instances share one parser. The delegating methods below touch no instance
     * state and can be called on an empty entity.
     */
    private static EntityParseUtil<PartyInfoEntity> entityParseUtil = new EntityParseUtil<PartyInfoEntity>() {

                                                                        @Override
                                                                        public PartyInfoEntity parseJsonObject(JSONObject jsonObject) {
                                                                            PartyInfoEntity partyInfoEntity = new PartyInfoEntity();
                                                                            partyInfoEntity.setAccountnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "accountnumber"));
                                                                            partyInfoEntity.setAccounttype(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "accounttype"));
                                                                            partyInfoEntity.setBilladdress(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "billaddress"));
                                                                            partyInfoEntity.setCardcode(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "cardcode"));
                                                                            partyInfoEntity.setCertificatenumber(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "certificatenumber"));
                                                                            partyInfoEntity.setCertificatetype(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "certificatetype"));
                                                                            partyInfoEntity.setCreatedate(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "createdate"));
                                                                            partyInfoEntity.setCreateman(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "createman"));
                                                                            partyInfoEntity.setInputdate(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "inputdate"));
                                                                            partyInfoEntity.setInputman(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "inputman"));
                                                                            partyInfoEntity.setPartyaccountid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "partyaccountid"));
                                                                            partyInfoEntity.setPartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "partyid"));
                                                                            partyInfoEntity.setRealname(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "realname"));
                                                                            partyInfoEntity.setStatus(TFWallet.getInstance().getUtilCompat().getJsonstr(jsonObject, "status"));
                                                                            return partyInfoEntity;
                                                                        }

                                                                    };

    /**
     * Returns the static parser's result typed as Object, so callers must cast it.
     */
    @Override
    public Object parseJsonObject(String key, String json) {
        return entityParseUtil.parseJsonObject(key, json);
    }

    /**
     * Delegates a list response to the same parser. The returned Object also needs a cast at the
     * call site.
     */
    @Override
    public Object parseJsonArray(String responseJsonStr) {
        return entityParseUtil.parseJsonArray(responseJsonStr);
    }

    /**
     * Plain accessor. Unlike the account-list entities, there is no null-to-empty or masked
     * variant here.
     */
    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }

    public String getBilladdress() {
        return billaddress;
    }

    public void setBilladdress(String billaddress) {
        this.billaddress = billaddress;
    }

    public String getCardcode() {
        return cardcode;
    }

    public void setCardcode(String cardcode) {
        this.cardcode = cardcode;
    }

    public String getCertificatenumber() {
        return certificatenumber;
    }

    public void setCertificatenumber(String certificatenumber) {
        this.certificatenumber = certificatenumber;
    }

    public String getCertificatetype() {
        return certificatetype;
    }

    public void setCertificatetype(String certificatetype) {
        this.certificatetype = certificatetype;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getCreateman() {
        return createman;
    }

    public void setCreateman(String createman) {
        this.createman = createman;
    }

    public String getInputdate() {
        return inputdate;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public String getInputman() {
        return inputman;
    }

    public void setInputman(String inputman) {
        this.inputman = inputman;
    }

    public String getPartyaccountid() {
        return partyaccountid;
    }

    public void setPartyaccountid(String partyaccountid) {
        this.partyaccountid = partyaccountid;
    }

    public String getPartyid() {
        return partyid;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * Returns the raw string from the "status" key. No status codes are interpreted here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
