/*
 * Holds a lighter account record of five string fields, parsed from JSON and exposed to the
 * account list through IAccountList. Parsing delegates to a per-instance parser whose override
 * builds a new entity from the five keys. Unlike PartyAccountEntity, isPrimary is derived from
 * accounttype, and realname is masked directly without any choice by party type.
 */
package tf56.wallet.entity;

import java.io.Serializable;

import org.json.JSONObject;

import tf56.wallet.adapter.AccountListAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class PartyAccountQueryEntity implements Serializable, AccountListAdapter.IAccountList, IJsonObject {

    private String partyid;
    private String realname;
    private String accounttype;
    private String accountnumber;
    private String mobilenumber;

    /**
     * Instance field, not static. Every entity, including each one this parser creates, builds its
     * own parser object.
     */
    EntityParseUtil<PartyAccountQueryEntity> entityParseUtil = new EntityParseUtil<PartyAccountQueryEntity>() {

                                                                 @Override
                                                                 public PartyAccountQueryEntity parseJsonObject(JSONObject jsonObject) {
                                                                     PartyAccountQueryEntity partyAccountQueryEntity = new PartyAccountQueryEntity();
                                                                     partyAccountQueryEntity.setPartyid(TFWallet.getInstance()
                                                                             .getUtilCompat().getJsonstr(jsonObject, "partyid"));
                                                                     partyAccountQueryEntity.setAccounttype(TFWallet.getInstance()
                                                                             .getUtilCompat().getJsonstr(jsonObject, "accounttype"));
                                                                     partyAccountQueryEntity
                                                                             .setAccountnumber(TFWallet.getInstance().getUtilCompat()
                                                                                     .getJsonstr(jsonObject, "accountnumber"));
                                                                     partyAccountQueryEntity.setRealname(TFWallet.getInstance()
                                                                             .getUtilCompat().getJsonstr(jsonObject, "realname"));
                                                                     partyAccountQueryEntity.setMobilenumber(TFWallet.getInstance()
                                                                             .getUtilCompat().getJsonstr(jsonObject, "mobilenumber"));
                                                                     return partyAccountQueryEntity;
                                                                 }

                                                             };

    @Override
    public Object parseJsonObject(String key, String json) {
        return entityParseUtil.parseJsonObject(key, json);
    }

    @Override
    public Object parseJsonArray(String responseJsonStr) {
        return entityParseUtil.parseJsonArray(responseJsonStr);
    }

    public String getPartyid() {
        return partyid;
    }

    @Override
    public String getPartyId() {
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

    public String getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }

    /**
     * Returns the stored number unchanged, null included. Only getaccountNumberHide maps null to
     * "".
     */
    @Override
    public String getAccountNumber() {
        return accountnumber;
    }

    @Override
    public String getMobileNumber() {
        return mobilenumber;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    /**
     * True only when accounttype is exactly "主账户". Null or any other value gives false.
     */
    @Override
    public boolean isPrimary() {
        boolean isPrimaryAccount = false;
        if (accounttype != null && accounttype.equals("主账户")) {
            isPrimaryAccount = true;
        }
        return isPrimaryAccount;
    }

    @Override
    public String getRealName() {
        return realname;
    }

    /**
     * Replaces the first character with "*" when the name has two or more characters, so "ab"
     * becomes "*b". A null or one-character name yields "", so unlike PartyAccountEntity a single
     * character is not shown.
     */
    @Override
    public String getRealNameHide() {
        String realName = null;

        if (realname != null && realname.length() >= 2) {
            realName = "*" + realname.substring(1);
        } else {
            realName = "";
        }
        return realName;
    }

    /**
     * Null gives "". Numbers under 8 characters are returned whole. From 8 characters on, only
     * "****" plus the last 4 remain, so "12345678" becomes "****5678".
     */
    @Override
    public String getaccountNumberHide() {
        String accountNumber = "";
        if (accountnumber != null) {

            accountNumber = accountnumber;
            if (accountnumber.length() >= 8) {

                // 显示卡号后4位
                accountNumber = "****" + accountNumber.substring(accountNumber.length() - 4);
            }
        }
        return accountNumber;
    }

}
