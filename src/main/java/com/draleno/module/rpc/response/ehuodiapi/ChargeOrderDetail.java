/*
 * Holds a snapshot of one charging order: identifiers and state, three-phase current and voltage
 * readings, battery level, timing, energy and money totals, and a list of per-period
 * ChargeDetailItem entries. Every scalar is a raw string from the JSON, so callers must parse
 * numbers and times themselves. The period count in sumPeriod arrives as its own value, and
 * nothing here checks it against the size of the detail list. Three alias getters at the end
 * expose the money totals under other names by calling the primary getters.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChargeOrderDetail implements Serializable {

    /**
     * Explicit no-argument constructor, which Gson uses when it creates instances.
     */
    public ChargeOrderDetail() {
        super();
    }

    /**
     * Fixed serialization version. It must stay 1 for previously serialized instances to load. The
     * detail list is serialized along with the order because ChargeDetailItem is Serializable too.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 是否有效
     */
    @SerializedName("StartChargeSeqStat")
    private String startChargeSeqStat;

    /**
     * 订单号
     */
    @SerializedName("StartChargeSeq")
    private String startChargeSeq;

    /**
     * 充电设备接口编码
     */
    @SerializedName("ConnectorID")
    private String connectorId;

    /**
     * 充电设备状态
     */
    @SerializedName("ConnectorStatus")
    private String connectorStatus;

    /**
     * a相电流
     */
    @SerializedName("CurrentA")
    private String currentA;

    /**
     * b相电流
     */
    @SerializedName("CurrentB")
    private String currentB;

    /**
     * c相电流
     */
    @SerializedName("CurrentC")
    private String currentC;

    /**
     * a相电压
     */
    @SerializedName("VoltageA")
    private String voltageA;

    /**
     * b相电压
     */
    @SerializedName("VoltageB")
    private String voltageB;

    /**
     * c相电压
     */
    @SerializedName("VoltageC")
    private String voltageC;

    /**
     * 当前电池组剩余容量
     */
    @SerializedName("Soc")
    private String soc;

    /**
     * 开始时间
     */
    @SerializedName("StartTime")
    private String startTime;

    /**
     * 结束时间
     */
    @SerializedName("EndTime")
    private String endTime;

    /**
     * 订单生成时间：充电详情
     */
    @SerializedName("CreateDate")
    private String createDate;

    /**
     * 充电时长
     */
    @SerializedName("ChargeDuration")
    private String chargeDuration;

    /**
     * 总电量
     */
    @SerializedName("TotalPower")
    private String totalPower;

    /**
     * 电费
     */
    @SerializedName("ElecMoney")
    private String elecMoney;

    /**
     * 服务费
     */
    @SerializedName("SeviceMoney")
    private String seviceMoney;

    /**
     * 总计消费
     */
    @SerializedName("TotalMoney")
    private String totalMoney;

    /**
     * 时段数量
     */
    @SerializedName("SumPeriod")
    private String sumPeriod;

    /**
     * Gson leaves this null when the key is absent. When the key is present it builds a list,
     * which is empty for [], so callers should handle both cases.
     */
    @SerializedName("ChargeDetails")
    private List<ChargeDetailItem> chargeDetails;

    /**
     * Returned as the raw string from StartChargeSeqStat. No mapping to a boolean or enum is done
     * here.
     */
    public String getStartChargeSeqStat() {
        return startChargeSeqStat;
    }

    public void setStartChargeSeqStat(String startChargeSeqStat) {
        this.startChargeSeqStat = startChargeSeqStat;
    }

    /**
     * Stores the given list reference, so later changes to that list are visible through
     * getChargeDetails.
     */
    public void setChargeDetails(List<ChargeDetailItem> chargeDetails) {
        this.chargeDetails = chargeDetails;
    }

    public String getStartChargeSeq() {
        return startChargeSeq;
    }

    public void setStartChargeSeq(String startChargeSeq) {
        this.startChargeSeq = startChargeSeq;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getConnectorStatus() {
        return connectorStatus;
    }

    public void setConnectorStatus(String connectorStatus) {
        this.connectorStatus = connectorStatus;
    }

    /**
     * The phase A, B and C readings are independent strings. Nothing requires all three to be
     * present, so any of them may be null.
     */
    public String getCurrentA() {
        return currentA;
    }

    public void setCurrentA(String currentA) {
        this.currentA = currentA;
    }

    public String getCurrentB() {
        return currentB;
    }

    public void setCurrentB(String currentB) {
        this.currentB = currentB;
    }

    public String getCurrentC() {
        return currentC;
    }

    public void setCurrentC(String currentC) {
        this.currentC = currentC;
    }

    public String getVoltageA() {
        return voltageA;
    }

    public void setVoltageA(String voltageA) {
        this.voltageA = voltageA;
    }

    public String getVoltageB() {
        return voltageB;
    }

    public void setVoltageB(String voltageB) {
        this.voltageB = voltageB;
    }

    public String getVoltageC() {
        return voltageC;
    }

    public void setVoltageC(String voltageC) {
        this.voltageC = voltageC;
    }

    public String getSoc() {
        return soc;
    }

    public void setSoc(String soc) {
        this.soc = soc;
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

    /**
     * The total energy is taken as sent, not summed from the detail periods, so it can differ from
     * the sum of the getDetailPower values.
     */
    public String getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(String totalPower) {
        this.totalPower = totalPower;
    }

    public String getElecMoney() {
        return elecMoney;
    }

    public void setElecMoney(String elecMoney) {
        this.elecMoney = elecMoney;
    }

    public String getSeviceMoney() {
        return seviceMoney;
    }

    public void setSeviceMoney(String seviceMoney) {
        this.seviceMoney = seviceMoney;
    }

    /**
     * The total comes straight from TotalMoney. It is not computed here as electricity fee plus
     * service fee.
     */
    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getSumPeriod() {
        return sumPeriod;
    }

    public void setSumPeriod(String sumPeriod) {
        this.sumPeriod = sumPeriod;
    }

    public String getChargeDuration() {
        return chargeDuration;
    }

    public void setChargeDuration(String chargeDuration) {
        this.chargeDuration = chargeDuration;
    }

    /**
     * Returns the stored list itself, not a copy. It can be null, as described on the field.
     */
    public List<ChargeDetailItem> getChargeDetails() {
        return chargeDetails;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Calls getElecMoney, so this alias always agrees with the primary getter.
     */
    public String getElectricityFee() {
        return getElecMoney();
    }

    public String getOrderAmount() {
        return getTotalMoney();
    }

    public String getServiceFee() {
        return getSeviceMoney();
    }
}
