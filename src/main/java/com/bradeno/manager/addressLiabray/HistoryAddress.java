/*
 * Holds one remembered address choice: names and codes for province, city and county, plus the
 * user, dispatch type, timestamp and tag that key it when stored.
 */
package com.bradeno.manager.addressLiabray;

public class HistoryAddress {
	public String history_province ;
	public String history_province_code ;
	
	public String history_city ;
	public String history_city_code ;
	
	public String history_county ;
	public String history_county_code ;
	
	public String user_id ;
	public String dispatch_address_type ;
	public String time_stamp ;
	
	public String tag ;//类型
	
	
	@Override
	public String toString() {
		return "TAG=" + tag  + "["+ history_province + history_city + history_county + "][" + history_province_code + 
		  ","+ history_city_code+"," + history_county_code+"]";
	}
	

}
