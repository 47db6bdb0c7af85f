/*
 * Represents a party address read by Gson: an id pair, province, city and region, contact names
 * and numbers, two coordinate pairs and a few flags, all as strings. getFullAddress builds one
 * display string from the region fields plus detailAddress. detailAddress and note carry no
 * annotation, so they follow a different key rule from the rest.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyAddress implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("partyaddressid")
	private String partyAddressId;

	@SerializedName("partygoodstaxiaddressid")
	private String partyGoodsTaxiAddressId;

	@SerializedName("province")
	private String province;

	@SerializedName("city")
	private String city;

	@SerializedName("region")
	private String region;

	@SerializedName("selected")
	private String selected;

	private String detailAddress;

	@SerializedName("linkman")
	private String linkman;

	@SerializedName("contact")
	private String contact;

	@SerializedName("phone")
	private String phone;

	@SerializedName("mobilenumber")
	private String mobileNumber;

	@SerializedName("telephonenumber")
	private String telephoneNumber;

	@SerializedName("name")
	private String name;

	/**
	 * x and y form a separate pair from lat and lng below; each pair has its own JSON keys and
	 * accessors.
	 */
	@SerializedName("x")
	private String x;

	@SerializedName("y")
	private String y;
	
	@SerializedName("usecarendaddress")
	private String useCarEndAddress;

	/**
	 * Also unannotated, so by default Gson reads and writes it under the key note.
	 */
	private String note;
	@SerializedName("lat")
	private String lat;
	@SerializedName("lng")
	private String lng;

	/**
	 * Joins province, city, region and detailAddress with no separator; a null part is appended as
	 * the text null, so P + C + null + D gives PCnullD.
	 */
	public String getFullAddress() {
		return getProvince() + getCity() + getRegion() + getDetailAddress();
	}

	/**
	 * Gson uses a no-argument constructor when one exists, so each instance starts with every
	 * field null before the JSON keys are applied.
	 */
	public PartyAddress() {

	}
	
	public void setUseCarEndAddress(String useCarEndAddress){
		this.useCarEndAddress = useCarEndAddress;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPartyAddressId() {
		return partyAddressId;
	}

	public void setPartyAddressId(String partyAddressId) {
		this.partyAddressId = partyAddressId;
	}

	public String getPartyGoodsTaxiAddressId() {
		return partyGoodsTaxiAddressId;
	}

	public void setPartyGoodsTaxiAddressId(String partyGoodsTaxiAddressId) {
		this.partyGoodsTaxiAddressId = partyGoodsTaxiAddressId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	/**
	 * The parameter is named address, but it writes detailAddress, the value that getFullAddress
	 * appends last.
	 */
	public void setDetailAddress(String address) {
		this.detailAddress = address;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}
}
