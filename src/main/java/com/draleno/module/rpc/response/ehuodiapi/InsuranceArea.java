/*
 * Describes one insurance area. Gson maps areaname and insurcompany to strings and
 * insurancecompanyid to an int.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class InsuranceArea {
    @SerializedName("areaname")
    private String areaName;
    @SerializedName("insurcompany")
    private String insurCompany;
    /**
     * This is a primitive int, so a missing or null key leaves 0, which looks the same as an id of
     * 0.
     */
    @SerializedName("insurancecompanyid")
    private int insuranceCompanyId;

    public int getInsuranceCompanyId() {
        return insuranceCompanyId;
    }

    public void setInsuranceCompanyId(int insuranceCompanyId) {
        this.insuranceCompanyId = insuranceCompanyId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setInsurCompany(String insurCompany) {
        this.insurCompany = insurCompany;
    }

    public String getInsurCompany() {
        return insurCompany;
    }

    /**
     * This alias returns insurCompany and is null when insurcompany is absent.
     */
    public String getCorporations() {
        return getInsurCompany();
    }
}
