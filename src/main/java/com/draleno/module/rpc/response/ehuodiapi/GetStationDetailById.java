/*
 * Holds the details of one charging station: twenty-four string fields that Gson fills from the
 * lowercase keys in the annotations. Android can pass the object between components because it is
 * a Parcelable. Every value is kept as text, including numeric ones such as coordinates, pile
 * counts and fees, so parsing is left to callers. Parceling writes and reads the fields in one
 * fixed order, and CREATOR rebuilds objects through the protected Parcel constructor.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.draleno.module.common.StringUtils;
import com.google.gson.annotations.SerializedName;

public class GetStationDetailById implements Parcelable {

    /**
     * Gson assigns these fields directly by reflection, not through the setters, so the
     * nullToDefault step in some setters does not apply to objects built from JSON. A key missing
     * from the response leaves its field null.
     */
    @SerializedName("powerstationid")
    private String powerStationId;
    @SerializedName("city")
    private String city;
    @SerializedName("addressid")
    private String addressId;
    @SerializedName("powerstationcode")
    private String powerStationCode;
    @SerializedName("powerstationname")
    private String powerStationName;
    @SerializedName("type")
    private String type;
    @SerializedName("fastelectricpilenumber")
    private String fastElectricPileNumber;
    @SerializedName("slowelectricpilenumber")
    private String slowElectricPileNumber;
    @SerializedName("slowfee")
    private String slowFee;
    @SerializedName("endbusinesstime")
    private String endBusinessTime;
    @SerializedName("operationcompany")
    private String operationCompany;
    @SerializedName("status")
    private String status;
    @SerializedName("managestatus")
    private String manageStatus;
    /**
     * Longitude and latitude stay strings as received, so callers have to parse them before doing
     * any numeric work.
     */
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("address")
    private String address;
    @SerializedName("distance")
    private String distance;
    @SerializedName("fastfeen")
    private String fastFeeN;
    @SerializedName("slowfeen")
    private String slowFeeN;
    @SerializedName("businesstimen")
    private String businessTimeN;
    @SerializedName("parkingfeen")
    private String parkingFeeN;
    @SerializedName("ratedvoltage")
    private String ratedVoltage;
    @SerializedName("servicefee")
    private String serviceFee;
    @SerializedName("ratedpower")
    private String ratedPower;

    /**
     * Leaves every field null. Gson can use it to create the object before filling the fields.
     */
    public GetStationDetailById() {

    }

    /**
     * Reads the twenty-four strings in exactly the order writeToParcel writes them, from
     * powerStationId first to ratedPower last. A new field must be added at the same position in
     * both methods, or every later value shifts into the wrong field.
     */
    protected GetStationDetailById(Parcel in){

        powerStationId = in.readString();
        city = in.readString();
        addressId = in.readString();
        powerStationCode = in.readString();
        powerStationName = in.readString();
        type = in.readString();
        fastElectricPileNumber = in.readString();
        slowElectricPileNumber = in.readString();
        slowFee = in.readString();
        endBusinessTime = in.readString();
        operationCompany = in.readString();
        status = in.readString();
        manageStatus = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        address = in.readString();
        distance = in.readString();
        fastFeeN = in.readString();
        slowFeeN = in.readString();
        businessTimeN = in.readString();
        parkingFeeN = in.readString();
        ratedVoltage = in.readString();
        serviceFee = in.readString();
        ratedPower = in.readString();

    }

    /**
     * The fields with an N suffix (fastFeeN, slowFeeN, businessTimeN, parkingFeeN) are separate
     * keys from slowFee and endBusinessTime. Their setters store values as given, without the
     * nullToDefault step.
     */
    public String getFastFeeN() {
        return fastFeeN;
    }

    public void setFastFeeN(String fastFeeN) {
        this.fastFeeN = fastFeeN;
    }

    public String getBusinessTimeN() {
        return businessTimeN;
    }

    public void setBusinessTimeN(String businessTimeN) {
        this.businessTimeN = businessTimeN;
    }

    public String getParkingFeeN() {
        return parkingFeeN;
    }

    public void setParkingFeeN(String parkingFeeN) {
        this.parkingFeeN = parkingFeeN;
    }

    public String getRatedVoltage() {
        return ratedVoltage;
    }

    public void setRatedVoltage(String ratedVoltage) {
        this.ratedVoltage = ratedVoltage;
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getRatedPower() {
        return ratedPower;
    }

    public void setRatedPower(String ratedPower) {
        this.ratedPower = ratedPower;
    }

    public String getPowerStationId() {
        return powerStationId;
    }

    public void setPowerStationId(String powerStationId) {
        this.powerStationId = powerStationId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getPowerStationCode() {
        return powerStationCode;
    }

    public void setPowerStationCode(String powerStationCode) {
        this.powerStationCode = powerStationCode;
    }

    public String getPowerStationName() {
        return powerStationName;
    }

    public void setPowerStationName(String powerStationName) {
        // Unlike setCity or setType, this setter passes the name through StringUtils.nullToDefault
        // with "" as the default. The same call appears in the setters for both pile counts,
        // slowFee, endBusinessTime and distance, six setters in all.
        this.powerStationName = StringUtils.nullToDefault(powerStationName,"");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFastElectricPileNumber() {
        return fastElectricPileNumber;
    }

    public void setFastElectricPileNumber(String fastElectricPileNumber) {
        this.fastElectricPileNumber = StringUtils.nullToDefault(fastElectricPileNumber,"");
    }

    public String getSlowElectricPileNumber() {
        return slowElectricPileNumber;
    }

    public void setSlowElectricPileNumber(String slowElectricPileNumber) {
        this.slowElectricPileNumber = StringUtils.nullToDefault(slowElectricPileNumber,"");
    }

    public String getSlowFee() {
        return slowFee;
    }

    public void setSlowFee(String slowFee) {
        this.slowFee = StringUtils.nullToDefault(slowFee,"");
    }

    public String getEndBusinessTime() {
        return endBusinessTime;
    }

    public void setEndBusinessTime(String endBusinessTime) {
        this.endBusinessTime = StringUtils.nullToDefault(endBusinessTime,"");
    }

    public String getOperationCompany() {
        return operationCompany;
    }

    public void setOperationCompany(String operationCompany) {
        this.operationCompany = operationCompany;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getManageStatus() {
        return manageStatus;
    }

    public void setManageStatus(String manageStatus) {
        this.manageStatus = manageStatus;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = StringUtils.nullToDefault(distance,"");
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the protected constructor, and
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<GetStationDetailById> CREATOR = new Creator<GetStationDetailById>(){
        @Override
        public GetStationDetailById createFromParcel(Parcel source) {
            return new GetStationDetailById(source);
        }

        @Override
        public GetStationDetailById[] newArray(int size) {
            return new GetStationDetailById[size];
        }
    };


    /**
     * Writes each field as a string in a fixed order that the Parcel constructor reads back one to
     * one. A null field is written as null and read back as null, and flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(powerStationId);
        dest.writeString(city);
        dest.writeString(addressId);
        dest.writeString(powerStationCode);
        dest.writeString(powerStationName);
        dest.writeString(type);
        dest.writeString(fastElectricPileNumber);
        dest.writeString(slowElectricPileNumber);
        dest.writeString(slowFee);
        dest.writeString(endBusinessTime);
        dest.writeString(operationCompany);
        dest.writeString(status);
        dest.writeString(manageStatus);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(address);
        dest.writeString(distance);
        dest.writeString(fastFeeN);
        dest.writeString(slowFeeN);
        dest.writeString(businessTimeN);
        dest.writeString(parkingFeeN);
        dest.writeString(ratedVoltage);
        dest.writeString(serviceFee);
        dest.writeString(ratedPower);
    }

    public String getSlowFeeN() {
        return slowFeeN;
    }

    public void setSlowFeeN(String slowFeeN) {
        this.slowFeeN = slowFeeN;
    }

    /**
     * Alias for the power station id. It calls the getter rather than reading the field, so both
     * return the same value unless a subclass overrides getPowerStationId.
     */
    public String getStationId() {
        return getPowerStationId();
    }
}
