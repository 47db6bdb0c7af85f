/*
 * Models a charging order returned by the server, together with its per-period breakdown. Gson
 * fills the top-level string fields from the lowercase keys in the annotations and turns the
 * chargedetails array into a list of nested ChargeDetail objects. Every amount, time, rating and
 * energy figure stays a string, so callers must parse and sum totals such as electricity plus
 * service fee themselves. The nested class adds two read-only aliases, getPrice and
 * getElectricQuantity, which forward to existing getters.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlike several other response classes here, this one is not Serializable. It can go through
 * Gson, but writing it to a Java object stream throws NotSerializableException.
 */
public class ChargeOrder {

    /**
     * The order id comes from the key huilianchargeorderid. Because Gson matches keys exactly, the
     * annotation text, not the field name, decides what is read.
     */
    @SerializedName("huilianchargeorderid")
    private String huilianChargeOrderId;
    @SerializedName("partyid")
    private String partyId;
    @SerializedName("tradetype")
    private String tradeType;
    @SerializedName("realname")
    private String realName;
    @SerializedName("mobilenumber")
    private String mobileNumber;
    @SerializedName("carplatenumber")
    private String carPlateNumber;
    @SerializedName("ordernumber")
    private String orderNumber;
    /**
     * orderstate is kept as free text, and this class maps it to no set of states.
     */
    @SerializedName("orderstate")
    private String orderState;
    /**
     * starttime and endtime are strings in the server's format. chargeduration is a separate key
     * and is not computed from them, so the three values are taken as sent.
     */
    @SerializedName("starttime")
    private String startTime;
    @SerializedName("endtime")
    private String endTime;
    @SerializedName("chargeduration")
    private String chargeDuration;
    @SerializedName("chargepilecode")
    private String chargePileCode;
    @SerializedName("ratedcurrent")
    private String ratedCurrent;
    @SerializedName("ratedpower")
    private String ratedPower;
    @SerializedName("ratedvoltage")
    private String ratedVoltage;
    @SerializedName("connectortype")
    private String connectorType;
    @SerializedName("gunpointtype")
    private String gunPointType;
    /**
     * electricityfeetotal, servicefeetotal and parkfee are separate text amounts, and orderamount
     * is its own key that is not derived from them here. For example, to compare 12.50 + 3.00 + 0
     * with orderamount, a caller must parse and add the three values itself.
     */
    @SerializedName("electricityfeetotal")
    private String electricityFeeTotal;
    @SerializedName("servicefeetotal")
    private String serviceFeeTotal;
    @SerializedName("parkfee")
    private String parkFee;
    @SerializedName("powerstationname")
    private String powerStationName;
    @SerializedName("powerstationcity")
    private String powerStationCity;
    /**
     * chargekwh is the order-level energy figure as text, and each ChargeDetail also carries its
     * own chargepower value for its period.
     */
    @SerializedName("chargekwh")
    private String chargeKwh;
    @SerializedName("payment")
    private String payment;
    @SerializedName("orderamount")
    private String orderAmount;
    /**
     * This list is null when the key is absent and empty for an empty JSON array, so callers
     * should check for null before iterating.
     */
    @SerializedName("chargedetails")
    private List<ChargeDetail> chargeDetails;

    public String getHuilianChargeOrderId() {
        return huilianChargeOrderId;
    }

    public void setHuilianChargeOrderId(String huilianChargeOrderId) {
        this.huilianChargeOrderId = huilianChargeOrderId;
    }

    /**
     * The caller's list reference is stored as given, so later changes to that list show through
     * getChargeDetails.
     */
    public void setChargeDetails(List<ChargeDetail> chargeDetails) {
        this.chargeDetails = chargeDetails;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getChargeDuration() {
        return chargeDuration;
    }

    public void setChargeDuration(String chargeDuration) {
        this.chargeDuration = chargeDuration;
    }

    public String getChargePileCode() {
        return chargePileCode;
    }

    public void setChargePileCode(String chargePileCode) {
        this.chargePileCode = chargePileCode;
    }

    public String getRatedCurrent() {
        return ratedCurrent;
    }

    public void setRatedCurrent(String ratedCurrent) {
        this.ratedCurrent = ratedCurrent;
    }

    public String getRatedPower() {
        return ratedPower;
    }

    public void setRatedPower(String ratedPower) {
        this.ratedPower = ratedPower;
    }

    public String getRatedVoltage() {
        return ratedVoltage;
    }

    public void setRatedVoltage(String ratedVoltage) {
        this.ratedVoltage = ratedVoltage;
    }

    public String getConnectorType() {
        return connectorType;
    }

    public void setConnectorType(String connectorType) {
        this.connectorType = connectorType;
    }

    public String getGunPointType() {
        return gunPointType;
    }

    public void setGunPointType(String gunPointType) {
        this.gunPointType = gunPointType;
    }

    public String getElectricityFeeTotal() {
        return electricityFeeTotal;
    }

    public void setElectricityFeeTotal(String electricityFeeTotal) {
        this.electricityFeeTotal = electricityFeeTotal;
    }

    public String getServiceFeeTotal() {
        return serviceFeeTotal;
    }

    public void setServiceFeeTotal(String serviceFeeTotal) {
        this.serviceFeeTotal = serviceFeeTotal;
    }

    public String getParkFee() {
        return parkFee;
    }

    public void setParkFee(String parkFee) {
        this.parkFee = parkFee;
    }

    public String getPowerStationName() {
        return powerStationName;
    }

    public void setPowerStationName(String powerStationName) {
        this.powerStationName = powerStationName;
    }

    public String getPowerStationCity() {
        return powerStationCity;
    }

    public void setPowerStationCity(String powerStationCity) {
        this.powerStationCity = powerStationCity;
    }

    public String getChargeKwh() {
        return chargeKwh;
    }

    public void setChargeKwh(String chargeKwh) {
        this.chargeKwh = chargeKwh;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * This returns the stored reference itself, so edits made by the caller change this order's
     * details.
     */
    public List<ChargeDetail> getChargeDetails() {
        return chargeDetails;
    }

    /**
     * The class is static so that Gson can build it without an enclosing ChargeOrder instance.
     * Gson creates one element per entry of the chargedetails array.
     */
    public static class ChargeDetail {

        @SerializedName("starttime")
        private String startTime;
        @SerializedName("endtime")
        private String endTime;
        /**
         * The key eleeprice feeds elecPrice, and getPrice returns the same value.
         */
        @SerializedName("eleeprice")
        private String elecPrice;
        @SerializedName("servicefee")
        private String serviceFee;
        @SerializedName("chargepower")
        private String chargePower;
        /**
         * detaileleemoney and detailservicemoney hold this period's amounts as text. Summing them
         * across all details is left to callers and is not checked against the order totals.
         */
        @SerializedName("detaileleemoney")
        private String detailElecMoney;
        @SerializedName("detailservicemoney")
        private String detailServiceMoney;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getElecPrice() {
            return elecPrice;
        }

        public void setElecPrice(String elecPrice) {
            this.elecPrice = elecPrice;
        }

        public String getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(String serviceFee) {
            this.serviceFee = serviceFee;
        }

        public String getChargePower() {
            return chargePower;
        }

        public void setChargePower(String chargePower) {
            this.chargePower = chargePower;
        }

        public String getDetailElecMoney() {
            return detailElecMoney;
        }

        public void setDetailElecMoney(String detailElecMoney) {
            this.detailElecMoney = detailElecMoney;
        }

        public String getDetailServiceMoney() {
            return detailServiceMoney;
        }

        public void setDetailServiceMoney(String detailServiceMoney) {
            this.detailServiceMoney = detailServiceMoney;
        }

        /**
         * This is an alias of getElecPrice with no field of its own. Gson serializes fields rather
         * than getters, so it adds no key to JSON output.
         */
        public String getPrice() {
            return getElecPrice();
        }

        /**
         * This is an alias of getChargePower and returns null whenever chargepower was absent.
         */
        public String getElectricQuantity() {
            return getChargePower();
        }
    }
}
