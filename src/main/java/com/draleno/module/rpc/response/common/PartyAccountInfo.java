/*
 * Carries a party's name, account number, operator id and party id as Gson fills them from the
 * lowercase keys in the annotations. All four are plain strings with no defaults or checks, so a
 * missing key leaves its field null and the getter returns that null.
 */
package com.draleno.module.rpc.response.common;

import com.google.gson.annotations.SerializedName;

public class PartyAccountInfo {
    @SerializedName("partyname")
    private String partyName;
    @SerializedName("accountnumber")
    private String accountNumber;
    @SerializedName("operatorid")
    private String operatorId;
    @SerializedName("partyid")
    private String partyId;

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }
}
