/*
 * Holds the identity, driving and vehicle card verification results that Gson reads from a
 * response, one status and one back-description string per card. No field has a default, so a key
 * absent from the JSON leaves its field null, and every accessor only reads or writes its field
 * with no checking.
 */
package com.draleno.module.rpc.response.common;

import com.google.gson.annotations.SerializedName;

public class CardAuthInfo {

    /**
     * Fields have no access modifier, so code in this package can set them without going through
     * the setters. Gson matches the quoted lowercase keys, not the Java names, so renaming a field
     * is harmless but editing a key breaks the mapping.
     */
    @SerializedName("idcardgobackdescription")
    String idCardBackDescription;


    @SerializedName("idcardauthstatus")
    String idCardAuthStatus;


    @SerializedName("drivingcardgobackdescription")
    String drivingCardBackDescription;


    @SerializedName("drivingcardauthstatus")
    String drivingCardAuthStatus;


    @SerializedName("vehiclecardgobackdescription")
    String vehicleCardBackDescription;


    @SerializedName("vehiclecardauthstatus")
    String vehicleCardAuthStatus;


    public String getIdCardBackDescription() {
        return idCardBackDescription;
    }

    public void setIdCardBackDescription(String idCardBackDescription) {
        this.idCardBackDescription = idCardBackDescription;
    }

    public String getIdCardAuthStatus() {
        return idCardAuthStatus;
    }

    public void setIdCardAuthStatus(String idCardAuthStatus) {
        this.idCardAuthStatus = idCardAuthStatus;
    }

    public String getDrivingCardBackDescription() {
        return drivingCardBackDescription;
    }

    public void setDrivingCardBackDescription(String drivingCardBackDescription) {
        this.drivingCardBackDescription = drivingCardBackDescription;
    }

    public String getDrivingCardAuthStatus() {
        return drivingCardAuthStatus;
    }

    public void setDrivingCardAuthStatus(String drivingCardAuthStatus) {
        this.drivingCardAuthStatus = drivingCardAuthStatus;
    }

    public String getVehicleCardBackDescription() {
        return vehicleCardBackDescription;
    }

    public void setVehicleCardBackDescription(String vehicleCardBackDescription) {
        this.vehicleCardBackDescription = vehicleCardBackDescription;
    }

    public String getVehicleCardAuthStatus() {
        return vehicleCardAuthStatus;
    }

    public void setVehicleCardAuthStatus(String vehicleCardAuthStatus) {
        this.vehicleCardAuthStatus = vehicleCardAuthStatus;
    }
}
