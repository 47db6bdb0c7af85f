/*
 * Plain serializable value for one row of the address table: its code, name and parent code, where
 * provinces hold "0" as parent; toString prints name:code:parent.
 */
package com.bradeno.manager.addressLiabray;

import java.io.Serializable;

/**
 * 新的地址库表结构对应的实体数据
 * */
public class Address implements Serializable{
	
	public String addressCode ;//地址ID
	public String addressName ;//地址名称
	public String addressBelongCode ;//上级地址编码(省份为"0")
	public Address(String addressCode,String addressName,String addressBelongCode) {
		this.addressCode =  addressCode;
		this.addressName = addressName ;
		this.addressBelongCode = addressBelongCode ;
	}
	public Address() {
			
	}	
	@Override
	public String toString() {
		return "address= ["+addressName + ":"+addressCode+":"+addressBelongCode+"]" ;
	}
	
}
