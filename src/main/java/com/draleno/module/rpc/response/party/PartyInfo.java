/*
 * Holds one party record that Gson decodes from a JSON response. Each field is bound to its JSON
 * key through @SerializedName, so a Java field can be renamed freely but its key must match the
 * payload exactly. Every scalar value is kept as a String, including flags and identifiers, and a
 * key missing from the payload leaves its field null. Gson writes the fields directly, so logic
 * added to a setter would not run during decoding.
 */
package com.draleno.module.rpc.response.party;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PartyInfo implements Serializable {

    @SerializedName("securitypermission")
    private String securityPermission;
    @SerializedName("oldpartyid")
    private String oldPartyId;
    @SerializedName("partytype")
    private String partyType;
    @SerializedName("operatorid")
    private String operatorId;
    /**
     * "app_stoken" is the only key here with an underscore. Gson matches keys character for
     * character, so the annotation, not the field name, decides what is read.
     */
    @SerializedName("app_stoken")
    private String appStoken;
    @SerializedName("tradetype")
    private String tradeType;
    @SerializedName("operator")
    private String operator;
    /**
     * Unlike the other keys here, "accountNumber" keeps a capital letter. Key matching is
     * case-sensitive, so a payload sending "accountnumber" would leave this field null.
     */
    @SerializedName("accountNumber")
    private String accountNumber;
    @SerializedName("partyname")
    private String partyName;
    @SerializedName("organization")
    private String organization;
    @SerializedName("mobilenumber")
    private String mobileNumber;
    @SerializedName("email")
    private String email;
    @SerializedName("realname")
    private String realName;
    /**
     * The active flag is text rather than a boolean, so callers compare its value themselves. A
     * missing key gives null, not false.
     */
    @SerializedName("mobilenumberisactive")
    private String mobileNumberIsActive;
    @SerializedName("partyid")
    private String partyId;
    /**
     * With a wildcard element type Gson has no target class, so it fills the list with its generic
     * JSON values, such as maps for objects, and callers must cast each element. Java
     * serialization of this class succeeds only if this list and its elements are themselves
     * serializable.
     */
    @SerializedName("partyrelationship")
    private List<?> partyRelationship;

    public String getSecurityPermission() {
        return securityPermission;
    }

    public void setSecurityPermission(String securityPermission) {
        this.securityPermission = securityPermission;
    }

    /**
     * Stores the given reference as is. getPartyRelationship returns that same list, so changes
     * made through either side show in both.
     */
    public void setPartyRelationship(List<?> partyRelationship) {
        this.partyRelationship = partyRelationship;
    }

    public String getOldPartyId() {
        return oldPartyId;
    }

    public void setOldPartyId(String oldPartyId) {
        this.oldPartyId = oldPartyId;
    }

    public String getPartyType() {
        return partyType;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getAppStoken() {
        return appStoken;
    }

    public void setAppStoken(String appStoken) {
        this.appStoken = appStoken;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobileNumberIsActive() {
        return mobileNumberIsActive;
    }

    public void setMobileNumberIsActive(String mobileNumberIsActive) {
        this.mobileNumberIsActive = mobileNumberIsActive;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public List<?> getPartyRelationship() {
        return partyRelationship;
    }
}
