/*
 * Holds one address record: a numeric id, a party address id, province, city, region, latitude and
 * longitude, map x and y, a name and the address text. Gson fills it through the key in each
 * annotation, and callers can also build one with four constructors that set none, one, seven or
 * all eleven fields. Coordinates stay as strings, so no range or format is checked here.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyAddress2 implements Serializable{
	
	/**
	 * The JSON key "id" maps to addressId as a boxed Long, which stays null when the key is
	 * absent; partyAddressId is a separate string id.
	 */
	@SerializedName("id")
	private Long addressId;
	@SerializedName("city")
	private String city;
	@SerializedName("lat")
	private String latitude;
	@SerializedName("lng")
	private String longitude;
	@SerializedName("partyaddressid")
	private String partyAddressId;
	@SerializedName("province")
	private String province;
	@SerializedName("region")
	private String region;
	@SerializedName("x")
	private String mapX;
	@SerializedName("y")
	private String mapY;
	@SerializedName("name")
	private String name;
	@SerializedName("address")
	private String address;
	
	public PartyAddress2(){}
	
	public PartyAddress2(Long addressId){
		this.addressId=addressId;
	}

	/**
	 * Arguments come in a different order from the fields (address and name first, map x and y
	 * last) and all are Strings, so swapped arguments still compile. addressId, partyAddressId,
	 * province and region stay null.
	 */
	public PartyAddress2(String address, String name, String city,
			String latitude, String longitude, String mapX, String mapY) {
		this.address = address;
		this.name = name;
		this.city = city;
		this.latitude = latitude;
		this.longitude = longitude;
		this.mapX = mapX;
		this.mapY = mapY;
	}

	/**
	 * Takes all eleven values in field declaration order and assigns each as given, without
	 * checks.
	 */
	public PartyAddress2(Long addressId,String city,String latitude,String longitude,String partyAddressId,String province,String region,
						 String mapX,String mapY,String name,String address){
		this.addressId=addressId;
		this.city=city;
		this.latitude=latitude;
		this.longitude=longitude;
		this.partyAddressId=partyAddressId;
		this.province=province;
		this.region=region;
		this.mapX=mapX;
		this.mapY=mapY;
		this.name=name;
		this.address=address;
	}

	public Long getAddressId() {
		return addressId;
	}

	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setPartyAddressId(String partyAddressId) {
		this.partyAddressId = partyAddressId;
	}

	public String getPartyAddressId() {
		return partyAddressId;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvince() {
		return province;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getRegion() {
		return region;
	}

	public void setMapX(String mapX) {
		this.mapX = mapX;
	}

	public String getMapX() {
		return mapX;
	}

	public void setMapY(String mapY) {
		this.mapY = mapY;
	}

	public String getMapY() {
		return mapY;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLongitude() {
		return longitude;
	}

}
