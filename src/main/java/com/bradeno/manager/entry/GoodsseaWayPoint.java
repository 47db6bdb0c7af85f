package com.bradeno.manager.entry;

import java.io.Serializable;

/**
 * Serializable record for one waypoint of a goods source. It holds an ID, the source ID, creation
 * and input times, longitude and latitude, address, contact, order, phone and load type.
 * Coordinates, order and times are all strings, so callers must parse them before doing
 * arithmetic, comparing or sorting.
 */
public class GoodsseaWayPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 编码
	 */
	private String goodsseaswaypointid;

	/**
	 * 货源编码
	 */
	private String goodsseasid;

	/**
	 * 录入时间
	 */
	private String createdate;

	/**
	 * 接单时间
	 */
	private String inputdate;

	/**
	 * 经度
	 */
	private String longitude;

	/**
	 * 纬度
	 */
	private String latitude;

	/**
	 * 地址
	 */
	private String pointaddress;

	/**
	 * 联系人
	 */
	private String contact;

	/**
	 * 顺序
	 */
	private String order;

	/**
	 * 电话
	 */
	private String phone;
	/**
	 * 装卸
	 */
	private String loadtype;

	/**
	 * The accessor names use LoadType while the field is loadtype, so bean-style tools see a
	 * property named loadType.
	 */
	public String getLoadType() {
		return loadtype;
	}

	public void setLoadType(String loadtype) {
		this.loadtype = loadtype;
	}

	public String getGoodsseaswaypointid() {
		return goodsseaswaypointid;
	}

	public void setGoodsseaswaypointid(String goodsseaswaypointid) {
		this.goodsseaswaypointid = goodsseaswaypointid;
	}

	public String getGoodsseasid() {
		return goodsseasid;
	}

	public void setGoodsseasid(String goodsseasid) {
		this.goodsseasid = goodsseasid;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getInputdate() {
		return inputdate;
	}

	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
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

	public String getPointaddress() {
		return pointaddress;
	}

	public void setPointaddress(String pointaddress) {
		this.pointaddress = pointaddress;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * order is a string, so comparing two values compares text, not numbers.
	 */
	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
