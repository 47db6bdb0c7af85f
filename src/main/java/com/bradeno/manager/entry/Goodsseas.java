/*
 * Holds one goods-source record as a serializable bean in which every scalar field is a String and
 * the only other field is a list of GoodsseaWayPoint objects. Callers fill it through the setters
 * and read it back through the getters. No method parses, validates, converts or relates the
 * values, so numbers, coordinates and dates stay exactly as the text they were set with. Every
 * field starts null, because the class declares no constructor and no field has an initializer.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;
import java.util.List;

public class Goodsseas implements Serializable
{
	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized under
	 * the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Never generated or checked here; it stays null until setGoodsseasid runs, so code that reads
	 * it must allow for that.
	 */
	private String goodsseasid; // 货源ID

	/**
	 * Kept apart from frompartyname and trademobilenumber; no method keeps the three consistent
	 * with each other.
	 */
	private String frompartyid; // 发布人（用户、委托人ID）

	private String frompartyname;

	private String trademobilenumber;

	private String releasedate; // 发布时间

	/**
	 * The sender location is split into province, city, region and town text plus a latitude and
	 * longitude pair. Each is set on its own and none is derived from another.
	 */
	private String fromprovince; // 发货区域

	private String fromcity;

	private String fromregion;

	private String fromtown;

	/**
	 * Coordinates are Strings, so no numeric or range check happens when they are set. Code that
	 * measures or plots with them must parse them and handle null or malformed text itself.
	 */
	private String fromlatitude;

	private String fromlongitude;

	private String toprovince; // 收货区域

	private String tocity;

	private String toregion; // 区,区县

	private String totown; // 收货区域

	/**
	 * Receiver coordinates, held as unparsed text just like the sender pair.
	 */
	private String tolongitude;
	private String tolatitude;

	private String description; // 货源描述

	private String goodstype; // 货物类型

	private String goodsname; // 货物名称

	/**
	 * Weight, length, volume, count and unit are independent texts. The class never combines
	 * goodsweight or goodsnumber with goodsunit, so any unit handling falls to the caller.
	 */
	private String goodsweight; // 货物重量

	private String goodslong; // 货物长度

	private String goodsvolume; // 货物体积

	private String goodsnumber; // 货物件数

	private String goodsunit; // 货物单位

	/**
	 * Free text; the setter enforces no set of allowed values, so any string, including an empty
	 * one, is stored.
	 */
	private String status; // 状态

	private String carstruct; // 车器型号

	private String usecartime; // 用车时间

	private String usecaraddress; // 用车地点

	private String level; // 紧急程度

	private String inputdate;

	private String inputman;

	private String datasource; // 数据来源

	/**
	 * vailddate and invaliddate are independent strings. Nothing here compares them, so this class
	 * does not itself decide whether a record is currently valid.
	 */
	private String vailddate; // 生效日期

	private String invaliddate; // 失效日期

	private String carlengthrequire;

	/**
	 * carlengthmin and carlengthmax are stored separately with no comparison, so nothing in this
	 * class guarantees the minimum is at most the maximum.
	 */
	private String carlengthmin;

	private String carlengthmax;

	private String budgetcost;// 预算费用

	private String createdate; // 创建时间

	private String createman;// 创建人

	private String tagsid;// 标签 id

	/**
	 * Set directly by callers; it is not computed from the sender and receiver coordinates held in
	 * this same object.
	 */
	private String distance;// 两地之间的距离

	private String fixedprice;// 一口价
	private String paytype;// 付款方式
	private String goodssourcetype;// 货源类型
	private String responsetime;// 响应人数
	private String goodssourcenumber;// 货源编号
	private String tempOrdersCount;// 暂存订单
	/**
	 * The only non-String field. Java serialization writes this list and its elements along with
	 * the record, so serializing throws NotSerializableException if the list implementation or any
	 * element is not serializable.
	 */
	private List<GoodsseaWayPoint> goodsseaWayPointList;
	private String delegateamount;// 代收费
	/**
	 * driverincome, bonus, budgetcost, fixedprice and delegateamount are separate text values; no
	 * method totals, compares or converts them.
	 */
	private String driverincome;

	private String bonus ;


	private String insurancestatus;// 保险状态数字

	public String getDriverincome()
	{
		return driverincome;
	}

	public void setDriverincome(String driverincome)
	{
		this.driverincome = driverincome;
	}

	
	/**
	 * Like every accessor in this class, this getter returns the stored reference and its paired
	 * setter replaces it, accepting null and touching no other field.
	 */
	public String getGoodsseasid()
	{
		return goodsseasid;
	}
	
	public void setGoodsseasid(String goodsseasid)
	{
		this.goodsseasid = goodsseasid;
	}
	
	public String getFrompartyid()
	{
		return frompartyid;
	}

	public void setFrompartyid(String frompartyid)
	{
		this.frompartyid = frompartyid;
	}

	public String getFrompartyname()
	{
		return frompartyname;
	}

	public void setFrompartyname(String frompartyname)
	{
		this.frompartyname = frompartyname;
	}

	public String getTrademobilenumber()
	{
		return trademobilenumber;
	}

	public void setTrademobilenumber(String trademobilenumber)
	{
		this.trademobilenumber = trademobilenumber;
	}

	public String getReleasedate()
	{
		return releasedate;
	}

	public void setReleasedate(String releasedate)
	{
		this.releasedate = releasedate;
	}

	public String getFromprovince()
	{
		return fromprovince;
	}

	public void setFromprovince(String fromprovince)
	{
		this.fromprovince = fromprovince;
	}

	public String getFromcity()
	{
		return fromcity;
	}

	public void setFromcity(String fromcity)
	{
		this.fromcity = fromcity;
	}

	public String getFromregion()
	{
		return fromregion;
	}

	public void setFromregion(String fromregion)
	{
		this.fromregion = fromregion;
	}

	public String getFromtown()
	{
		return fromtown;
	}

	public void setFromtown(String fromtown)
	{
		this.fromtown = fromtown;
	}

	public String getFromlongitude()
	{
		return fromlongitude;
	}

	public void setFromlongitude(String fromlongitude)
	{
		this.fromlongitude = fromlongitude;
	}

	public String getToprovince()
	{
		return toprovince;
	}

	public void setToprovince(String toprovince)
	{
		this.toprovince = toprovince;
	}

	public String getTocity()
	{
		return tocity;
	}

	public void setTocity(String tocity)
	{
		this.tocity = tocity;
	}

	public String getToregion()
	{
		return toregion;
	}

	public void setToregion(String toregion)
	{
		this.toregion = toregion;
	}

	public String getTotown()
	{
		return totown;
	}

	public void setTotown(String totown)
	{
		this.totown = totown;
	}

	public String getTolongitude()
	{
		return tolongitude;
	}

	public void setTolongitude(String tolongitude)
	{
		this.tolongitude = tolongitude;
	}

	public String getTolatitude()
	{
		return tolatitude;
	}

	public void setTolatitude(String tolatitude)
	{
		this.tolatitude = tolatitude;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getGoodstype()
	{
		return goodstype;
	}

	public void setGoodstype(String goodstype)
	{
		this.goodstype = goodstype;
	}

	public String getGoodsname()
	{
		return goodsname;
	}

	public void setGoodsname(String goodsname)
	{
		this.goodsname = goodsname;
	}

	public String getGoodsweight()
	{
		return goodsweight;
	}

	public void setGoodsweight(String goodsweight)
	{
		this.goodsweight = goodsweight;
	}

	public String getGoodsvolume()
	{
		return goodsvolume;
	}

	public void setGoodsvolume(String goodsvolume)
	{
		this.goodsvolume = goodsvolume;
	}

	public String getGoodsnumber()
	{
		return goodsnumber;
	}

	public void setGoodsnumber(String goodsnumber)
	{
		this.goodsnumber = goodsnumber;
	}

	public String getGoodsunit()
	{
		return goodsunit;
	}

	public void setGoodsunit(String goodsunit)
	{
		this.goodsunit = goodsunit;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getCarstruct()
	{
		return carstruct;
	}

	public void setCarstruct(String carstruct)
	{
		this.carstruct = carstruct;
	}

	public String getUsecartime()
	{
		return usecartime;
	}

	public void setUsecartime(String usecartime)
	{
		this.usecartime = usecartime;
	}

	public String getUsecaraddress()
	{
		return usecaraddress;
	}

	public void setUsecaraddress(String usecaraddress)
	{
		this.usecaraddress = usecaraddress;
	}

	public String getLevel()
	{
		return level;
	}

	public void setLevel(String level)
	{
		this.level = level;
	}

	public String getInputdate()
	{
		return inputdate;
	}

	public void setInputdate(String inputdate)
	{
		this.inputdate = inputdate;
	}

	public String getInputman()
	{
		return inputman;
	}

	public void setInputman(String inputman)
	{
		this.inputman = inputman;
	}

	public String getDatasource()
	{
		return datasource;
	}

	public void setDatasource(String datasource)
	{
		this.datasource = datasource;
	}

	public String getVailddate()
	{
		return vailddate;
	}

	public void setVailddate(String vailddate)
	{
		this.vailddate = vailddate;
	}

	public String getInvaliddate()
	{
		return invaliddate;
	}

	public void setInvaliddate(String invaliddate)
	{
		this.invaliddate = invaliddate;
	}

	public String getCarlengthrequire()
	{
		return carlengthrequire;
	}

	public void setCarlengthrequire(String carlengthrequire)
	{
		this.carlengthrequire = carlengthrequire;
	}

	public String getCarlengthmin()
	{
		return carlengthmin;
	}

	public void setCarlengthmin(String carlengthmin)
	{
		this.carlengthmin = carlengthmin;
	}

	public String getCarlengthmax()
	{
		return carlengthmax;
	}

	public void setCarlengthmax(String carlengthmax)
	{
		this.carlengthmax = carlengthmax;
	}

	public String getGoodslong()
	{
		return goodslong;
	}

	public void setGoodslong(String goodslong)
	{
		this.goodslong = goodslong;
	}

	public String getBudgetcost()
	{
		return budgetcost;
	}

	public void setBudgetcost(String budgetcost)
	{
		this.budgetcost = budgetcost;
	}

	public String getCreatedate()
	{
		return createdate;
	}

	public void setCreatedate(String createdate)
	{
		this.createdate = createdate;
	}

	public String getCreateman()
	{
		return createman;
	}

	public void setCreateman(String createman)
	{
		this.createman = createman;
	}

	public String getTagsid()
	{
		return tagsid;
	}

	public void setTagsid(String tagsid)
	{
		this.tagsid = tagsid;
	}

	public String getDistance()
	{
		return distance;
	}

	public void setDistance(String distance)
	{
		this.distance = distance;
	}

	public String getFixedprice()
	{
		return fixedprice;
	}

	public void setFixedprice(String fixedprice)
	{
		this.fixedprice = fixedprice;
	}

	public String getPaytype()
	{
		return paytype;
	}

	public void setPaytype(String paytype)
	{
		this.paytype = paytype;
	}

	public String getGoodssourcetype()
	{
		return goodssourcetype;
	}

	public void setGoodssourcetype(String goodssourcetype)
	{
		this.goodssourcetype = goodssourcetype;
	}

	public String getGoodssourcenumber()
	{
		return goodssourcenumber;
	}

	public void setGoodssourcenumber(String goodssourcenumber)
	{
		this.goodssourcenumber = goodssourcenumber;
	}

	public String getTempOrdersCount()
	{
		return tempOrdersCount;
	}

	public void setTempOrdersCount(String tempOrdersCount)
	{
		this.tempOrdersCount = tempOrdersCount;
	}

	public String getResponsetime()
	{
		return responsetime;
	}

	public void setResponsetime(String responsetime)
	{
		this.responsetime = responsetime;
	}

	/**
	 * Returns the list held by this object, not a copy, so adding or removing way points through
	 * the result changes this record. It is null if the list was never set.
	 */
	public List<GoodsseaWayPoint> getGoodsseaWayPointList()
	{
		return goodsseaWayPointList;
	}

	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * show up in this record too.
	 */
	public void setGoodsseaWayPointList( List<GoodsseaWayPoint> goodsseaWayPointList )
	{
		this.goodsseaWayPointList = goodsseaWayPointList;
	}

	/**
	 * Because the accessor is capitalised, JavaBeans introspection sees a property named
	 * delegateAmount, unlike the all-lowercase property names of the other fields.
	 */
	public String getDelegateAmount()
	{
		return delegateamount;
	}

	public void setDelegateAmount(String delegateamount )
	{
		this.delegateamount = delegateamount;
	}

	public String getFromlatitude()
	{
		return fromlatitude;
	}

	public void setFromlatitude( String fromlatitude )
	{
		this.fromlatitude = fromlatitude;
	}

	/**
	 * Returned as stored text. Callers that need the number must parse it themselves, since a null
	 * or non-numeric value is not caught here.
	 */
	public String getInsurancestatus()
	{
		return insurancestatus;
	}

	public void setInsurancestatus( String insurancestatus )
	{
		this.insurancestatus = insurancestatus;
	}

	
	/**
	 * Returns null when setBonus has never been called, as every other getter does for its own
	 * field.
	 */
	public String getBonus() {
		return bonus;
	}

	
	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
	
	
}
