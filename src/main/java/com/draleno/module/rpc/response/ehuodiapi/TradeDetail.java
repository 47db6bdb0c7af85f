/*
 * Holds the full detail of one waybill as Gson reads it. It covers use, required, load, send,
 * receive, finish, creation, collecting and delivery dates; route, vehicle, party and contact
 * data; money amounts; images; waypoint and work-step lists; and transfer and tracking extras.
 * Most values stay as strings, with a few primitives and lists, and the fields are spread across
 * the class rather than kept in one block. Getters and setters hold no logic, and a run of alias
 * getters near the end returns the same fields under other names by calling the primary getters.
 * Nothing is parsed or validated here.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 运单信息
 */
public class TradeDetail implements Serializable {

	public static final String WK_COLLECT = "WKCollect";
	public static final String WK_DELIVERY = "WKDelivery";

	/**
	 * Fixing the serial version keeps the Java serialization identity stable when fields are
	 * added; changing it makes instances written with the old value fail to read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 用车时间
	 */
	@SerializedName("usecardate")
	private String useCarDate;
	/**
	 * 要求时间
	 */
	@SerializedName("requiredate")
	private String requireDate;
	/**
	 * 运单点数量
	 */
	@SerializedName("pointnum")
	private String pointNum;
	/**
	 * 签收时间
	 */
	@SerializedName("receivedate")
	private String receiveDate;
	/**
	 * 装货时间
	 */
	@SerializedName("loaddate")
	private String loadDate;
	/*
	 * 发货时间
	 */
	@SerializedName("senddate")
	private String sendDate;
	/**
	 * 结束时间
	 */
	@SerializedName("finishdate")
	private String finishDate;
	/** 保险金额 */
	@SerializedName("insuranceamount")
	private String insuranceAmount;
	/**
	 * 计费时间
	 */
	@SerializedName("billtime")
	private String billTime;

	/**
	 * Each element is a TradeImage wrapping one URL, whereas pointImages and loadPointImages below
	 * are plain strings. Gson builds an ArrayList for these List-typed fields.
	 */
	@SerializedName("katradeimages")
	private List<TradeImage> tradeImages;

	/**
	 * 签收托运物图片
	 */
	@SerializedName("pointimages")
	private List<String> pointImages;

	/**
	 * This key is camelCase, unlike its all-lowercase neighbours, and Gson matches
	 * case-sensitively, so a "loadpointimages" key would not fill it.
	 */
	@SerializedName("loadPointImages")
	private List<String> loadPointImages;
	/*
	 * 托运信息
	 */
	@SerializedName("tradewaypoints")
	private ArrayList<TradeDetail3> tradeWaypoints;
	/**
	 * 运单转移标识
	 */
	@SerializedName("transferflg")
	private String transferFlag;
	/**
	 * 委托方名称
	 */
	@SerializedName("tlname")
	private String tlName;
	/**
	 * 委托方电话
	 */
	@SerializedName("tlmobilenumber")
	private String tlMobileNumber;
	/**
	 * 收货方名字
	 */
	@SerializedName("torealname")
	private String toRealName;
	/*
	 * 第三方运单号
	 */
	@SerializedName("thirdsystemid")
	private String thirdSystemId;
	// 里程
	@SerializedName("distance")
	private String distance;
	/*
	 * 耗时
	 */
	@SerializedName("duration")
	private String duration;
	/**
	 * 已完成的节点数量
	 */
	@SerializedName("reachNum")
	private String reachNum;

	/**
	 * 总节点
	 */
	@SerializedName("totalNum")
	private String totalNum;
	/**
	 * 环节
	 */
	@SerializedName("workExt")
	private ArrayList<TypeDescription> workExts;
	/*
	 * 下单方式
	 */
	@SerializedName("orderWay")
	private String orderWay;
	/**
	 * 现场过磅
	 */
	@SerializedName("onsiteWeighting")
	private int onsiteWeighting;
	/**
	 * 卸货地址标识
	 */
	@SerializedName("offloadAddressMark")
	private int offloadAddressMark;
	/**
	 * 装卸费
	 */
	@SerializedName("packingCharge")
	private float packingCharge;

	/**
	 * 数据来源
	 */
	@SerializedName("datasource")
	private String dataSource;
	/**
	 * 到达方企业partyId
	 */
	@SerializedName("topartyid")
	private String toPartyId;

	/**
	 * 揽货日期
	 */
	@SerializedName("collectingDate")
	private String collectingDate;

	/**
	 * 送货日期
	 */
	@SerializedName("deliveryDate")
	private String deliveryDate;

	/**
	 * 揽货单号
	 */
	@SerializedName("agentOrderNumber")
	private String agentOrderNumber;

	/**
	 * The goods fields this getter and the next few use are declared much lower, beside goodsName;
	 * Java allows fields in any order.
	 */
	public String getGoodsWeight() {
		return goodsWeight;
	}

	public void setGoodsVolume(String goodsVolume) {
		this.goodsVolume = goodsVolume;
	}

	public String getGoodsVolume() {
		return goodsVolume;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public void setUseCarDate(String useCarDate) {
		this.useCarDate = useCarDate;
	}

	public String getUseCarDate() {
		return useCarDate;
	}

	public void setRequireDate(String requireDate) {
		this.requireDate = requireDate;
	}

	public String getRequireDate() {
		return requireDate;
	}

	public void setPointNum(String pointNum) {
		this.pointNum = pointNum;
	}

	public String getPointNum() {
		return pointNum;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public void setLoadDate(String loadDate) {
		this.loadDate = loadDate;
	}

	public String getLoadDate() {
		return loadDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public void setInsuranceAmount(String insuranceAmount) {
		this.insuranceAmount = insuranceAmount;
	}

	public String getInsuranceAmount() {
		return insuranceAmount;
	}

	public void setBillTime(String billTime) {
		this.billTime = billTime;
	}

	public String getBillTime() {
		return billTime;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Returns the live list, not a copy, and null when "katradeimages" was absent, so callers
	 * null-check before iterating.
	 */
	public List<TradeImage> getTradeImages() {
		return tradeImages;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * The waypoint list is typed as a concrete ArrayList, so the matching setter accepts only an
	 * ArrayList, not any List.
	 */
	public ArrayList<TradeDetail3> getTradeWaypoints() {
		return tradeWaypoints;
	}

	public void setReachNum(String reachNum) {
		this.reachNum = reachNum;
	}

	public String getDistance() {
		return distance;
	}

	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}

	public String getDuration() {
		return duration;
	}

	public void setOrderWay(String orderWay) {
		this.orderWay = orderWay;
	}

	public String getReachNum() {
		return reachNum;
	}

	/**
	 * 油卡收入
	 */
	@SerializedName("oilCardIncome")
	private String oilCardIncome;

	public void setOilCardIncome(String oilCardIncome) {
		this.oilCardIncome = oilCardIncome;
	}

	public String getTotalNum() {
		return totalNum;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * The field is read from the singular key "workExt" even though the Java name is plural.
	 */
	public ArrayList<TypeDescription> getWorkExts() {
		return workExts;
	}

	public void setToPartyId(String toPartyId) {
		this.toPartyId = toPartyId;
	}

	public String getOrderWay() {
		return orderWay;
	}

	public void setCollectingDate(String collectingDate) {
		this.collectingDate = collectingDate;
	}

	public String getOilCardIncome() {
		return oilCardIncome;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public List<String> getLoadPointImages() {
		return loadPointImages;
	}

	public void setAgentOrderNumber(String agentOrderNumber) {
		this.agentOrderNumber = agentOrderNumber;
	}

	/**
	 * offloadAddressMark and onsiteWeighting are primitive ints, so an absent key reads as 0 and
	 * cannot be told apart from an explicit 0. orderType and sfState avoid this by starting at
	 * -100.
	 */
	public int getOffloadAddressMark() {
		return offloadAddressMark;
	}

	public int getOnsiteWeighting() {
		return onsiteWeighting;
	}

	public String getDataSource() {
		return dataSource;
	}

	/**
	 * This is a float, so it reads 0.0 when absent and has limited precision: 123456.78 is stored
	 * as 123456.78125, because floats near that size are spaced 1/128 apart.
	 */
	public float getPackingCharge() {
		return packingCharge;
	}

	public String getThirdSystemId() {
		return thirdSystemId;
	}

	public void setPackingCharge(float packingCharge) {
		this.packingCharge = packingCharge;
	}

	public void setOffloadAddressMark(int offloadAddressMark) {
		this.offloadAddressMark = offloadAddressMark;
	}

	public void setThirdSystemId(String thirdSystemId) {
		this.thirdSystemId = thirdSystemId;
	}

	public void setTradeWaypoints(ArrayList<TradeDetail3> tradeWaypoints) {
		this.tradeWaypoints = tradeWaypoints;
	}

	public void setPointImages(List<String> pointImages) {
		this.pointImages = pointImages;
	}

	public String getToPartyId() {
		return toPartyId;
	}

	public String getCollectingDate() {
		return collectingDate;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	/**
	 * 订单类型
	 */
	@SerializedName("orderType")
	private int orderType = -100;
	/**
	 * enterprisePartyId ("enterprisepartyid") and toPartyId ("topartyid") are two separate party
	 * ids, both plain strings.
	 */
	@SerializedName("enterprisepartyid")
	private String enterprisePartyId;
	/**
	 * 发货方名字
	 */
	@SerializedName("fromrealname")
	private String fromRealName;

	/**
	 * Returns -100 when the JSON had no "orderType" key. Gson builds TradeDetail through its
	 * implicit no-argument constructor, so the field initializer runs, and -100 separates a
	 * missing key from any other sent value.
	 */
	public int getOrderType() {
		return orderType;
	}

	public String getAgentOrderNumber() {
		return agentOrderNumber;
	}

	/**
	 * 运单标志
	 * 
	 * @return
	 */
	public String getTransferFlag() {
		return transferFlag;
	}

	public void setOnsiteWeighting(int onsiteWeighting) {
		this.onsiteWeighting = onsiteWeighting;
	}

	public void setTransferFlag(String transferFlag) {
		this.transferFlag = transferFlag;
	}

	public void setWorkExts(ArrayList<TypeDescription> workExts) {
		this.workExts = workExts;
	}

	/**
	 * This setter takes any List, while the waypoint and work-step setters demand ArrayList.
	 */
	public void setTradeImages(List<TradeImage> tradeImages) {
		this.tradeImages = tradeImages;
	}

	public String getTlName() {
		return tlName;
	}

	public void setLoadPointImages(List<String> loadPointImages) {
		this.loadPointImages = loadPointImages;
	}

	/**
	 * The parameter is named ordertype, but it writes the orderType field.
	 */
	public void setOrderType(int ordertype) {
		this.orderType = ordertype;
	}

	public void setTlName(String tlName) {
		this.tlName = tlName;
	}

	public String getTlMobileNumber() {
		return tlMobileNumber;
	}

	public void setTlMobileNumber(String tlMobileNumber) {
		this.tlMobileNumber = tlMobileNumber;
	}

	public List<String> getPointImages() {
		return pointImages;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getMemo() {
		return memo;
	}

	public void setDriverIncome(String driverIncome) {
		this.driverIncome = driverIncome;
	}

	public String getDriverIncome() {
		return driverIncome;
	}

	public void setFromRealName(String fromRealName) {
		this.fromRealName = fromRealName;
	}

	public String getFromRealName() {
		return fromRealName;
	}

	public void setEnterprisePartyId(String enterprisePartyId) {
		this.enterprisePartyId = enterprisePartyId;
	}

	public String getEnterprisePartyId() {
		return enterprisePartyId;
	}

	/**
	 * The core trade fields start here: id, creation date, number, route, receiver mobile,
	 * vehicle, status, money and goods. Every serialized name in the class is unique. Gson throws
	 * IllegalArgumentException when two fields declare the same name, so a new field needs an
	 * unused key.
	 */
	@SerializedName("katradeid")
	private String tradeId;
	@SerializedName("createdate")
	private String createDate;
	@SerializedName("tradenumber")
	private String tradeNumber;

	@SerializedName("karouteid")
	private String routeId;
	@SerializedName("routetype")
	private String routeType;
	@SerializedName("routename")
	private String routeName;

	@SerializedName("tomobilenumber")
	private String toMobileNumber;

	@SerializedName("carstruct")
	private String carStruct;
	@SerializedName("carlong")
	private String carLong;
	@SerializedName("carplatenumber")
	private String carPlateNumber;

	@SerializedName("status")
	private String status;
	@SerializedName("isreceipt")
	private String isReceipt;

	@SerializedName("paychannel")
	private String payChannel;
	@SerializedName("delegateamount")
	private String delegateAmount;

	@SerializedName("cost")
	private String cost;

	@SerializedName("memo")
	private String memo;
	@SerializedName("goodsname")
	private String goodsName;
	@SerializedName("goodsweight")
	private String goodsWeight;

	/*
	 * 货物体积
	 */
	@SerializedName("goodsvolume")
	private String goodsVolume;
	/**
	 * 货物数量
	 */
	@SerializedName("goodsnumber")
	private String goodsNumber;
	/**
	 * 司机收入
	 */
	@SerializedName("driverincome")
	private String driverIncome;

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String date) {
		this.createDate = date;
	}

	public String getTradeNumber() {
		return tradeNumber;
	}

	public void setTradeNumber(String tradeNumber) {
		this.tradeNumber = tradeNumber;
	}

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public String getRouteType() {
		return routeType;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public String getToMobileNumber() {
		return toMobileNumber;
	}

	public void setToMobileNumber(String toMobileNumber) {
		this.toMobileNumber = toMobileNumber;
	}

	public String getToRealName() {
		return toRealName;
	}

	public void setToRealName(String toRealName) {
		this.toRealName = toRealName;
	}

	public String getCarStruct() {
		return carStruct;
	}

	public void setCarStruct(String carStruct) {
		this.carStruct = carStruct;
	}

	public String getCarLong() {
		return carLong;
	}

	public void setCarLong(String carLong) {
		this.carLong = carLong;
	}

	public String getCarPlateNumber() {
		return carPlateNumber;
	}

	public void setCarPlateNumber(String carPlateNumber) {
		this.carPlateNumber = carPlateNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsReceipt() {
		return isReceipt;
	}

	public void setIsReceipt(String isReceipt) {
		this.isReceipt = isReceipt;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public String getDelegateAmount() {
		return delegateAmount;
	}

	public void setDelegateAmount(String delegateAmount) {
		this.delegateAmount = delegateAmount;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsWeight(String goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

    /**
     * getOrderTime and getTradeTime both return the "createdate" string. Like every alias below,
     * each calls a primary getter, so changing that getter changes the alias too. Gson reads and
     * writes fields only, so the aliases add nothing to the JSON.
     */
    public String getOrderTime() {
        return getCreateDate();
    }

    public String getTradeTime() {
        return getCreateDate();
    }

    public String getAmount() {
        return getCost();
    }

    public String getCodAmount() {
        return getDelegateAmount();
    }

    public String getRemark() {
        return getMemo();
    }

    public String getReceiptFlag() {
        return getIsReceipt();
    }

    public String getChannel() {
        return getPayChannel();
    }

    /**
     * Returns the value read from "torealname", the same one getToRealName gives.
     */
    public String getDriverName() {
        return getToRealName();
    }

    /**
     * Returns the same ArrayList instance as getTradeWaypoints, so edits made through either are
     * seen by both.
     */
    public ArrayList<TradeDetail3> getPoints() {
        return getTradeWaypoints();
    }

    /**
     * getPieceCount returns reachNum ("reachNum") and getTotalCount returns totalNum ("totalNum"),
     * both as unparsed strings.
     */
    public String getPieceCount() {
        return getReachNum();
    }

    public String getTotalCount() {
        return getTotalNum();
    }

    public ArrayList<TypeDescription> getTypeDescriptions() {
        return getWorkExts();
    }

    /**
     * The start and end times come from loadDate ("loaddate") and finishDate ("finishdate"), not
     * from useCarDate or createDate.
     */
    public String getStartTime() {
        return getLoadDate();
    }

    public String getEndTime() {
        return getFinishDate();
    }

    /** Order details (MajorOderDetailsActivity): deposit, SF waybill, shuttle code and the transfer-out / transfer-in vehicle. */
    @SerializedName("deposit")
    private String deposit;
    /**
     * Like deposit, these fields have getters only, so the class itself offers no way to set them
     * outside deserialization.
     */
    @SerializedName("sfnumber")
    private String sfNumber;
    /**
     * Starts at -100 in the same way as orderType, so a missing "sfstate" key stays
     * distinguishable from 0.
     */
    @SerializedName("sfstate")
    private int sfState = -100;
    @SerializedName("sftime")
    private String sfTime;
    @SerializedName("buscode")
    private String busCode;
    @SerializedName("transferoutplate")
    private String transferOutPlate;
    @SerializedName("transferoutwaybillno")
    private String transferOutWaybillNo;
    @SerializedName("transferoutremark")
    private String transferOutRemark;
    @SerializedName("transferinplate")
    private String transferInPlate;
    /**
     * The transfer-in side keeps a plate and a waybill number but, unlike the transfer-out side,
     * no remark.
     */
    @SerializedName("transferinwaybillno")
    private String transferInWaybillNo;

    public String getDeposit() {
        return deposit;
    }

    public String getSfNumber() {
        return sfNumber;
    }

    public int getSfState() {
        return sfState;
    }

    public String getSfTime() {
        return sfTime;
    }

    public String getBusCode() {
        return busCode;
    }

    public String getTransferOutPlate() {
        return transferOutPlate;
    }

    public String getTransferOutWaybillNo() {
        return transferOutWaybillNo;
    }

    public String getTransferOutRemark() {
        return transferOutRemark;
    }

    public String getTransferInPlate() {
        return transferInPlate;
    }

    public String getTransferInWaybillNo() {
        return transferInWaybillNo;
    }
}
