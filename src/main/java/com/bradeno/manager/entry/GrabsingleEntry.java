/*
 * Carries two serializable String identifiers for a grab request, a goods-source id and a party
 * id, with no validation; both stay null until set.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;

/**
 * 抢单参数：货源id 与 商户id
 */
public class GrabsingleEntry implements Serializable
{

	private static final long serialVersionUID = 1L;
	/**
	 * 货源id
	 */
	private String goodsseasid;
	/**
	 * 商户
	 */
	private String topartyid;
	public String getGoodsseasid()
	{
		return goodsseasid;
	}
	public void setGoodsseasid(String goodsseasid)
	{
		this.goodsseasid = goodsseasid;
	}
	public String getTopartyid()
	{
		return topartyid;
	}
	public void setTopartyid(String topartyid)
	{
		this.topartyid = topartyid;
	}

}
