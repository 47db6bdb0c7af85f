/*
 * Serializable holder for a saved address, with public fields for province, city and county names
 * and codes, plus a tag, user id, timestamp and dispatch address type.
 */
package tf56.wallet.entity;

import java.io.Serializable;

public class HistoryAddress implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	
	/**key 名称*/
	public String tag; 
	
	/**当前用户ID*/
	public String user_id;
	
	/**所属省名*/
	public String history_province;
	
	/**所属市名*/
	public String history_city;
	
	/**所属区、县名*/
	public String history_county;
	
	/**城市、省代码*/
	public String history_city_code;
	public String history_province_code;
	public String history_county_code;
	
	/**操作时间*/
	public String time_stamp;
	
	public String dispatch_address_type;
	
	
	@Override
	public String toString(){
		// Joins the names with no separator, then the codes in province, city, county order; e.g.
		// tag "t", names "P","C","D" and codes "1","2","3" give TAG=t[PCD][1,2,3]. Null fields
		// print as "null", and user_id, time_stamp and dispatch_address_type are left out.
		return "TAG=" + tag + "[" + history_province + history_city + history_county + "][" 
				+ history_province_code + "," + history_city_code + "," + history_county_code + "]";
	}

}
