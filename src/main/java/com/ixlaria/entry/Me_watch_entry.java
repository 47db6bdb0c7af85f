/*
 * Serializable, read-only record of one saved bank card. It holds the card number, the bank and
 * branch names, the holder's real name, the province and city where the account was opened, and
 * the account id. With getters only, its fields are filled by means other than setters, such as
 * deserialization.
 */
package com.ixlaria.entry;

import java.io.Serializable;

/** 添加银行卡 **/
public class Me_watch_entry implements Serializable{
	private  String bankcardnumber;//卡号
	private  String bankname;//银行
	private  String branchbankname;//支行
	private  String realname;//真实姓名
	private  String partybankaccountid;//银行卡id
	private  String province;//开户省
	private  String city;//开户市
	public String getBankcardnumber() {
		return bankcardnumber;
	}
	public String getBankname() {
		return bankname;
	}
	public String getBranchbankname() {
		return branchbankname;
	}
	public String getPartybankaccountid() {
		return partybankaccountid;
	}
	public String getRealname() {
		return realname;
	}
	public String getProvince() {
		return province;
	}
	public String getCity() {
		return city;
	}
}
