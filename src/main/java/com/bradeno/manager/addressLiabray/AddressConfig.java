package com.bradeno.manager.addressLiabray;

import java.io.Serializable;

/**
 * Display options for the address picker; all fields are public and are set directly by callers.
 */
public class AddressConfig implements Serializable {
	public  boolean isHaveAddressGoto = false ;
	public  boolean isItemShowCountry = false ;//省市里是否显示  是否有 “全国” “全省”“全市”
	public  boolean isShowHistroyAddress = false ;
	public  String  head_title;
	public  boolean isShowLocationAddres = true ;//是否显示定位地址 默认显示
	public  boolean isItemShowFullProvince = false ;//市 县  是有显示 “全省”
	public  String  address_type ;//起点和终点的标识
	/**
	 * Empty by default; the history DAO matches the tag exactly against column data1.
	 */
	public  String  tag = "" ;
	public  boolean isItemShowFullCity = false;//县  是有显示 “全市”
}
