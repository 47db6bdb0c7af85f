/*
 * Holds one order record as a flat Serializable bean. Every field is a private String except the
 * two Pinlun evaluations and the list of GoodsseaWayPoint, and each is reached only through a
 * plain getter and setter pair that stores or returns the value as given, with no parsing,
 * checking or copying. No constructor is declared, so the implicit no-argument one leaves every
 * field null until a setter fills it. Numeric and coded values such as status, cost or distance
 * stay as text, so callers parse or compare them as strings.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance walks every non-transient field, including the two Pinlun
 * objects and the waypoints list with its elements, so each of those runtime objects must itself
 * be Serializable or writeObject throws NotSerializableException.
 */
public class OrderQuantityEntry implements Serializable{
	/**
	 * Kept fixed at 1, so a stream written before fields were added still deserializes, with
	 * fields absent from the stream left null; removing a field or changing its type is what
	 * breaks compatibility.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike its neighbours this field has no description; like them it starts null and is read
	 * and written only through getCardragmass and setCardragmass.
	 */
	private String cardragmass;
	 /**
	  * 车牌的车长
	  */
	private String carlong;
	 /**
	  * 车牌号
	  */
	private String carplatenumber;
	 /**
	  * 车型
	  */
	private String carstruct;
	 /**
	  * 合并订单总吨位
	  */
	private String collectsum;
	 /**
	  * 预计送货费用（拼车司机、车老板应付）
	  */
	private String cost;
	 /**
	  * 费用接受状态：默认0、已接受2
	  */
	private String coststate;
	 /**
	  * 货源数据来源
	  */
	private String datasource;
	 /**
	  * 备注
	  */
	private String description;
	 /**
	  * 司机的手机号码
	  */
	private String dispatchmobilenumber;
	 /**
	  * 车老板ID
	  */
	private String dispatchpartyid;
	 /**
	  * 司机姓名
	  */
	private String dispatchpartyname;
	 /**
	  * 两点之间距离
	  */
	private String distance;
	 /**
	  * 司机收入
	  */
	
	private String driverincome;
	 /**
	  * 评论状态：1未评论，2以评论，4评论之后取消服务
	  */
	private String evaluatestatus;
	 /**
	  * 固定价格
	  */
	private String fixedprice;
	 /**
	  * 出发城市
	  */
	private String fromcity;
	 /**
	  *  发货人纬度
	  */
	private String fromlatitude;
	 /**
	  *  发货人经度
	  */
	private String fromlongitude;
	 /**
	  * 发送方评价
	  */
	private Pinlun frompartyevaluation;
	 /**
	  * 货主ID
	  */
	private String frompartyid;
	 /**
	  * 货主姓名
	  */
	private String frompartyname;
	 /**
	  *  出发省份
	  */
	private String fromprovince;
	 /**
	  *  出发区域
	  */
	private String fromregion;
	 /**
	  * 出发县/区
	  */
	private String fromtown;
	 /**
	  * 距离出发点距离
	  */
	private String g;
	 /**
	  * 好评率
	  */
	private String goodevaluationrate;
	 /**
	  * 货物体积长度
	  */
	private String goodslong;
	 /**
	  * 货物名称
	  */
	private String goodsname;
	 /**
	  * 货物件数
	  */
	private String goodsnumber;
	 /**
	  * 海班
	  */
	private String goodsseasid;
	 /**
	  * 用于线上查询货源的流水号
	  */
	private String goodssourcenumber;
	 /**
	  * 车主的订单ID
	  */
	private String goodstaxitradeid;
	 /**
	  * 货物类型
	  */
	private String goodstype;
	 /**
	  * 货物单位
	  */
	private String goodsunit;
	 /**
	  * 货物体积
	  */
	private String goodsvolume;
	 /**
	  * 货重量
	  */
	private String goodsweight;
	 /**
	  * 订单生成时间
	  */
	private String inputdate;
	 /**
	  * 提货预约时间
	  */
	private String j;
	 /**
	  * 订单类型：ifp120汇通干线，ifp130非汇通干线
	  */
	private String ordertype;
	 /**
	  * 收货人电话
	  */
	private String othercontactway;
	 /**
	  * 提货时间
	  */
	private String outcartime;
	 /**
	  * 支付方式
	  */
	private String payment;
	 /**
	  * 支付类型
	  */
	private String paytype;
	 /**
	  * 订单 发布时间
	  */
	private String releasedate;
	 /**
	  * 距离目的地距离
	  */
	private String s;
	 /**
	  * 预计送达时间
	  */
	private String senddate;
	 /**
	  * 装货时间
	  */
	private String setoutdate;
	 /**
	  * 结算方式
	  */
	private String settlement;
	 /**
	  * 订单状态：
	  *  1未被接单，2货物已绑定，3同意绑定，4取消交易，5正在装货，6在途，7到达卸货，
	  *  8确认收货，交易完成，9取消绑定，10未知，20干点完成，11取消订单，12圈车态，13淘宝未知，
	  *  14淘宝虚发态，15淘宝虚运态
	  */
	private String status;
	 /**
	  * 目的地城市
	  */
	private String tocity;
	 /**
	  * 收货人纬度
	  */
	private String tolatitude;
	 /**
	  *  收货人经度
	  */
	private String tolongitude;
	 /**
	  * 接收方评价
	  */
	private Pinlun topartyevaluation;
	 /**
	  * 收货人ID
	  */
	private String topartyid;
	 /**
	  * 收货人手机号码
	  */
	private String topartymobilenumber;
	 /**
	  * 收货人姓名
	  */
	private String topartyname;
	 /**
	  *  目的地省份
	  */
	private String toprovince;
	 /**
	  * 目的地区域
	  */
	private String toregion;
	 /**
	  * 目的地县/区
	  */
	private String totown;
	 /**
	  *  一共交易了几单
	  */
	private String tradecount;
	 /**
	  * 交易时间
	  */
	private String tradedate;
	 /**
	  * 已交易代发金额
	  */
	private String delegateamount;
	 /**
	  * 货物保险状态：1已保险2已理赔3保险拒赔
	  */
	private String insurancestatus;
	 /**
	  * 交易凭证图片状态：1有图片，2没图片
	  */
	private String tradeimagestatus;
	 
	 
	 /**
	  * 备注
	  */
	private String x;
	
	/**
	 * The list reference itself is stored and returned, so a caller that edits the list from
	 * getWaypoints changes this entry; it stays null, not empty, until setWaypoints is called.
	 */
	private List<GoodsseaWayPoint> waypoints;
	
	/**
	 * Starts null and is never checked for format; it holds whatever the last setTocontact call
	 * passed in.
	 */
	private String tocontact;
	/**
	 * Held as text rather than a number, so leading zeros or a plus sign survive unchanged.
	 */
	private String tophone;
	
	/**
	 * Read and written only through getTagsid and setTagsid; no other member of the class uses it.
	 */
	private String tagsid;
	
	/**
	 * Returns the text as stored, so arithmetic needs parsing first; Double.parseDouble throws
	 * NullPointerException if the field was never set and NumberFormatException on non-numeric
	 * text.
	 */
	public String getDriverincome() {
		return driverincome;
	}
	public void setDriverincome(String driverincome) {
		this.driverincome = driverincome;
	}
	/**
	 * Kept as a String, so a serial number such as 000123 round-trips exactly, where a numeric
	 * field would turn it into 123.
	 */
	public String getGoodssourcenumber() {
		return goodssourcenumber;
	}
	public void setGoodssourcenumber(String goodssourcenumber) {
		this.goodssourcenumber = goodssourcenumber;
	}
	
	/**
	 * Returns null until setTocontact has been called; no default is supplied anywhere in the
	 * class.
	 */
	public String getTocontact() {
		return tocontact;
	}
	public void setTocontact(String tocontact) {
		this.tocontact = tocontact;
	}
	/**
	 * Returns the phone text exactly as stored, with no normalising of spaces or prefixes.
	 */
	public String getTophone() {
		return tophone;
	}
	public void setTophone(String tophone) {
		this.tophone = tophone;
	}
	/**
	 * No check ties this value to any other field; it is independent of the order data around it.
	 */
	public String getTagsid() {
		return tagsid;
	}
	public void setTagsid(String tagsid) {
		this.tagsid = tagsid;
	}
	//交易人手机号码
	private String trademobilenumber;
	//交易编号
	private String tradenumber;
	//交易电话号码
	private String tradetelephonenumber;
	//详细的用车地点
	private String usecaraddress;
	//用车时间
	private String usecartime;
	//货物审核时间
	private String verifydate;
	/**
	 * These trade fields are declared after the first accessor block, but field order has no
	 * effect on the accessors, and Java serialization matches fields by name, so the order does
	 * not affect compatibility either.
	 */
	public String getTrademobilenumber() {
		return trademobilenumber;
	}
	public void setTrademobilenumber(String trademobilenumber) {
		this.trademobilenumber = trademobilenumber;
	}
	/**
	 * Returned as text, so comparing two trade numbers needs equals rather than ==, which compares
	 * references and can be false for equal text.
	 */
	public String getTradenumber() {
		return tradenumber;
	}
	public void setTradenumber(String tradenumber) {
		this.tradenumber = tradenumber;
	}
	public String getTradetelephonenumber() {
		return tradetelephonenumber;
	}
	public void setTradetelephonenumber(String tradetelephonenumber) {
		this.tradetelephonenumber = tradetelephonenumber;
	}
	public String getUsecaraddress() {
		return usecaraddress;
	}
	public void setUsecaraddress(String usecaraddress) {
		this.usecaraddress = usecaraddress;
	}
	/**
	 * Date and time fields here are plain strings with no parsing; any format checking or date
	 * arithmetic happens outside this class.
	 */
	public String getUsecartime() {
		return usecartime;
	}
	public void setUsecartime(String usecartime) {
		this.usecartime = usecartime;
	}
	public String getVerifydate() {
		return verifydate;
	}
	public void setVerifydate(String verifydate) {
		this.verifydate = verifydate;
	}
	/**
	 * Returns the stored list without copying; it is null until setWaypoints has been called.
	 */
	public List<GoodsseaWayPoint> getWaypoints() {
		return waypoints;
	}
	/**
	 * Stores the given list without copying, so later changes the caller makes to that list show
	 * up here; passing null clears it.
	 */
	public void setWaypoints(List<GoodsseaWayPoint> waypoints) {
		this.waypoints = waypoints;
	}
	/**
	 * Returns the stored value unchanged; no other member of the class reads x.
	 */
	public String getX() {
		return x;
	}
	public void setX(String x) {
		this.x = x;
	}
	/**
	 * Static, so it is not an instance property; it returns the fixed stream version 1 and nothing
	 * in the class depends on it.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getCardragmass() {
		return cardragmass;
	}
	public void setCardragmass(String cardragmass) {
		this.cardragmass = cardragmass;
	}
	public String getCarlong() {
		return carlong;
	}
	public void setCarlong(String carlong) {
		this.carlong = carlong;
	}
	public String getCarplatenumber() {
		return carplatenumber;
	}
	public void setCarplatenumber(String carplatenumber) {
		this.carplatenumber = carplatenumber;
	}
	public String getCarstruct() {
		return carstruct;
	}
	public void setCarstruct(String carstruct) {
		this.carstruct = carstruct;
	}
	/**
	 * Tonnage is text, so totals must be parsed first: "12.5" + "7.5" as strings gives "12.57.5",
	 * while parsing both with Double.parseDouble and adding gives 20.0.
	 */
	public String getCollectsum() {
		return collectsum;
	}
	public void setCollectsum(String collectsum) {
		this.collectsum = collectsum;
	}
	/**
	 * Returned as text; money arithmetic should parse it, for example with new
	 * BigDecimal(getCost()), which also throws on null or non-numeric text.
	 */
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	/**
	 * Codes compare as text, so "2".equals(getCoststate()) is the null-safe check; calling equals
	 * on the getter's result instead throws NullPointerException while the field is unset.
	 */
	public String getCoststate() {
		return coststate;
	}
	public void setCoststate(String coststate) {
		this.coststate = coststate;
	}
	public String getDatasource() {
		return datasource;
	}
	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDispatchmobilenumber() {
		return dispatchmobilenumber;
	}
	public void setDispatchmobilenumber(String dispatchmobilenumber) {
		this.dispatchmobilenumber = dispatchmobilenumber;
	}
	public String getDispatchpartyid() {
		return dispatchpartyid;
	}
	public void setDispatchpartyid(String dispatchpartyid) {
		this.dispatchpartyid = dispatchpartyid;
	}
	public String getDispatchpartyname() {
		return dispatchpartyname;
	}
	public void setDispatchpartyname(String dispatchpartyname) {
		this.dispatchpartyname = dispatchpartyname;
	}
	/**
	 * Returned as stored with no unit attached; the class itself never computes it from the
	 * coordinates.
	 */
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	/**
	 * Evaluation codes are text, so a switch on this value needs string cases and throws
	 * NullPointerException if the field is null.
	 */
	public String getEvaluatestatus() {
		return evaluatestatus;
	}
	public void setEvaluatestatus(String evaluatestatus) {
		this.evaluatestatus = evaluatestatus;
	}
	public String getFixedprice() {
		return fixedprice;
	}
	public void setFixedprice(String fixedprice) {
		this.fixedprice = fixedprice;
	}
	public String getFromcity() {
		return fromcity;
	}
	public void setFromcity(String fromcity) {
		this.fromcity = fromcity;
	}
	/**
	 * Coordinates are strings, so any geometry first parses latitude and longitude, for example
	 * Double.parseDouble("31.2304"); the class never checks that they lie within valid ranges.
	 */
	public String getFromlatitude() {
		return fromlatitude;
	}
	public void setFromlatitude(String fromlatitude) {
		this.fromlatitude = fromlatitude;
	}
	public String getFromlongitude() {
		return fromlongitude;
	}
	public void setFromlongitude(String fromlongitude) {
		this.fromlongitude = fromlongitude;
	}
	/**
	 * Returns the shared Pinlun reference, so edits made through it change the evaluation held by
	 * this entry.
	 */
	public Pinlun getFrompartyevaluation() {
		return frompartyevaluation;
	}
	/**
	 * Stores the given Pinlun without copying; passing null removes the evaluation.
	 */
	public void setFrompartyevaluation(Pinlun frompartyevaluation) {
		this.frompartyevaluation = frompartyevaluation;
	}
	public String getFrompartyid() {
		return frompartyid;
	}
	public void setFrompartyid(String frompartyid) {
		this.frompartyid = frompartyid;
	}
	public String getFrompartyname() {
		return frompartyname;
	}
	public void setFrompartyname(String frompartyname) {
		this.frompartyname = frompartyname;
	}
	public String getFromprovince() {
		return fromprovince;
	}
	public void setFromprovince(String fromprovince) {
		this.fromprovince = fromprovince;
	}
	public String getFromregion() {
		return fromregion;
	}
	public void setFromregion(String fromregion) {
		this.fromregion = fromregion;
	}
	public String getFromtown() {
		return fromtown;
	}
	public void setFromtown(String fromtown) {
		this.fromtown = fromtown;
	}
	/**
	 * Plain accessor for g; returns null until setG is called.
	 */
	public String getG() {
		return g;
	}
	public void setG(String g) {
		this.g = g;
	}
	public String getGoodevaluationrate() {
		return goodevaluationrate;
	}
	public void setGoodevaluationrate(String goodevaluationrate) {
		this.goodevaluationrate = goodevaluationrate;
	}
	public String getGoodslong() {
		return goodslong;
	}
	public void setGoodslong(String goodslong) {
		this.goodslong = goodslong;
	}
	public String getGoodsname() {
		return goodsname;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	/**
	 * Item counts are text, so Integer.parseInt is needed before summing or comparing them
	 * numerically.
	 */
	public String getGoodsnumber() {
		return goodsnumber;
	}
	public void setGoodsnumber(String goodsnumber) {
		this.goodsnumber = goodsnumber;
	}
	public String getGoodsseasid() {
		return goodsseasid;
	}
	public void setGoodsseasid(String goodsseasid) {
		this.goodsseasid = goodsseasid;
	}
	public String getGoodstaxitradeid() {
		return goodstaxitradeid;
	}
	public void setGoodstaxitradeid(String goodstaxitradeid) {
		this.goodstaxitradeid = goodstaxitradeid;
	}
	public String getGoodstype() {
		return goodstype;
	}
	public void setGoodstype(String goodstype) {
		this.goodstype = goodstype;
	}
	public String getGoodsunit() {
		return goodsunit;
	}
	public void setGoodsunit(String goodsunit) {
		this.goodsunit = goodsunit;
	}
	public String getGoodsvolume() {
		return goodsvolume;
	}
	public void setGoodsvolume(String goodsvolume) {
		this.goodsvolume = goodsvolume;
	}
	/**
	 * Weight is kept as text, as collectsum is; parse both before comparing a single order's
	 * weight with the combined total.
	 */
	public String getGoodsweight() {
		return goodsweight;
	}
	public void setGoodsweight(String goodsweight) {
		this.goodsweight = goodsweight;
	}
	public String getInputdate() {
		return inputdate;
	}
	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}
	/**
	 * Plain accessor for j; returns null until setJ is called.
	 */
	public String getJ() {
		return j;
	}
	public void setJ(String j) {
		this.j = j;
	}
	/**
	 * Type codes are text, so equals with the exact code string, case included, is the only match
	 * the class supports.
	 */
	public String getOrdertype() {
		return ordertype;
	}
	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}
	public String getOthercontactway() {
		return othercontactway;
	}
	public void setOthercontactway(String othercontactway) {
		this.othercontactway = othercontactway;
	}
	public String getOutcartime() {
		return outcartime;
	}
	public void setOutcartime(String outcartime) {
		this.outcartime = outcartime;
	}
	public String getPayment() {
		return payment;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getReleasedate() {
		return releasedate;
	}
	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}
	/**
	 * Plain accessor for s; returns null until setS is called.
	 */
	public String getS() {
		return s;
	}
	public void setS(String s) {
		this.s = s;
	}
	public String getSenddate() {
		return senddate;
	}
	public void setSenddate(String senddate) {
		this.senddate = senddate;
	}
	public String getSetoutdate() {
		return setoutdate;
	}
	public void setSetoutdate(String setoutdate) {
		this.setoutdate = setoutdate;
	}
	public String getSettlement() {
		return settlement;
	}
	public void setSettlement(String settlement) {
		this.settlement = settlement;
	}
	/**
	 * Because status codes are text, sorting by this value orders "10" before "2"; parse with
	 * Integer.parseInt before ordering, and use equals for single-code checks.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTocity() {
		return tocity;
	}
	public void setTocity(String tocity) {
		this.tocity = tocity;
	}
	public String getTolatitude() {
		return tolatitude;
	}
	public void setTolatitude(String tolatitude) {
		this.tolatitude = tolatitude;
	}
	public String getTolongitude() {
		return tolongitude;
	}
	public void setTolongitude(String tolongitude) {
		this.tolongitude = tolongitude;
	}
	/**
	 * Returns the shared Pinlun reference held for the receiving side, the same way as
	 * getFrompartyevaluation.
	 */
	public Pinlun getTopartyevaluation() {
		return topartyevaluation;
	}
	public void setTopartyevaluation(Pinlun topartyevaluation) {
		this.topartyevaluation = topartyevaluation;
	}
	public String getTopartyid() {
		return topartyid;
	}
	public void setTopartyid(String topartyid) {
		this.topartyid = topartyid;
	}
	public String getTopartymobilenumber() {
		return topartymobilenumber;
	}
	public void setTopartymobilenumber(String topartymobilenumber) {
		this.topartymobilenumber = topartymobilenumber;
	}
	public String getTopartyname() {
		return topartyname;
	}
	public void setTopartyname(String topartyname) {
		this.topartyname = topartyname;
	}
	public String getToprovince() {
		return toprovince;
	}
	public void setToprovince(String toprovince) {
		this.toprovince = toprovince;
	}
	public String getToregion() {
		return toregion;
	}
	public void setToregion(String toregion) {
		this.toregion = toregion;
	}
	public String getTotown() {
		return totown;
	}
	public void setTotown(String totown) {
		this.totown = totown;
	}
	/**
	 * The count is text, so incrementing it means parsing, adding and setting the new string back;
	 * the class offers no counter method.
	 */
	public String getTradecount() {
		return tradecount;
	}
	public void setTradecount(String tradecount) {
		this.tradecount = tradecount;
	}
	public String getTradedate() {
		return tradedate;
	}
	public void setTradedate(String tradedate) {
		this.tradedate = tradedate;
	}
	/**
	 * Amount is text; BigDecimal parsing keeps decimal places exact, where double addition can
	 * introduce rounding errors.
	 */
	public String getDelegateamount() {
		return delegateamount;
	}
	public void setDelegateamount(String delegateamount) {
		this.delegateamount = delegateamount;
	}
	/**
	 * Insurance codes are text, so comparison uses equals on the code string, and a null field
	 * matches none of them.
	 */
	public String getInsurancestatus() {
		return insurancestatus;
	}
	public void setInsurancestatus(String insurancestatus) {
		this.insurancestatus = insurancestatus;
	}
	/**
	 * Image status codes compare as text; an unset field returns null, not a default code.
	 */
	public String getTradeimagestatus() {
		return tradeimagestatus;
	}
	public void setTradeimagestatus(String tradeimagestatus) {
		this.tradeimagestatus = tradeimagestatus;
	}
}
