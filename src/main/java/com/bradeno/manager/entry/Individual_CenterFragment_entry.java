/*
 * Holds a driver profile as serializable Strings covering vehicle details, a certificate,
 * identity, driving and vehicle licence fields each paired with a rejection-reason field,
 * gold-driver status and reason, rating and trade count. Every field is read and written through
 * plain accessors, starts null and is never parsed or checked, so counts and ratings stay text.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;

public class Individual_CenterFragment_entry implements Serializable
{
	/**
	 * Fixed serialization version; changing it breaks deserialization of instances written under
	 * the old value.
	 */
	private static final long serialVersionUID = 1L;

	private String g;// 易掌柜等级
	private String cardragmass;// 牵引质量
	private String carlong;// 长/宽
	private String carplatenumber;// 车牌号
	private String carstruct;// 车辆型号
	private String certificatenumber;// 证书编号
	/**
	 * golddriverreason is stored independently of golddriverstatus, and no setter clears the
	 * reason when the status changes.
	 */
	private String golddriverstatus;// 金牌司机状态
	private String golddriverreason;// 金牌司机拒绝原因
	/**
	 * Each licence field has a matching des field that is set on its own, so nothing here ties a
	 * reason to the current document value.
	 */
	private String grsfz;// 个人身份证
	private String grsfzdes;// 个人身份证不合格原因
	/**
	 * imgurl and headimageurl are independent fields, and setting one does not update the other,
	 * so callers must choose which one they read.
	 */
	private String imgurl;// 头像
	private String jsz;// 驾驶证
	private String jszdes;// 驾驶证不合格原因
	/**
	 * positiverating and tradecount are text, so sorting or comparing them as numbers needs
	 * parsing by the caller, with null handled there.
	 */
	private String positiverating;// 好评
	private String realname;// 真实姓名
	private String tradecount;	// 成单数
	private String xsz;// 行驶证
	private String xszdes;// 行驶证不合格原因
	private String headimageurl;
	private String zstx; //证书图像
	


	/**
	 * Each accessor below is a plain read or write of its matching field; null is accepted and
	 * returned unchanged.
	 */
	public String getCardragmass()
	{
		return cardragmass;
	}

	public void setCardragmass( String cardragmass )
	{
		this.cardragmass = cardragmass;
	}

	public String getCarlong()
	{
		return carlong;
	}

	public void setCarlong( String carlong )
	{
		this.carlong = carlong;
	}

	public String getCarplatenumber()
	{
		return carplatenumber;
	}

	public void setCarplatenumber( String carplatenumber )
	{
		this.carplatenumber = carplatenumber;
	}

	public String getCarstruct()
	{
		return carstruct;
	}

	public void setCarstruct( String carstruct )
	{
		this.carstruct = carstruct;
	}

	public String getCertificatenumber()
	{
		return certificatenumber;
	}

	public void setCertificatenumber( String certificatenumber )
	{
		this.certificatenumber = certificatenumber;
	}

	public String getG()
	{
		return g;
	}

	public void setG( String g )
	{
		this.g = g;
	}

	public String getGolddriverreason()
	{
		return golddriverreason;
	}

	public void setGolddriverreason( String golddriverreason )
	{
		this.golddriverreason = golddriverreason;
	}

	public String getGolddriverstatus()
	{
		return golddriverstatus;
	}

	public void setGolddriverstatus( String golddriverstatus )
	{
		this.golddriverstatus = golddriverstatus;
	}

	public String getGrsfz()
	{
		return grsfz;
	}

	public void setGrsfz( String grsfz )
	{
		this.grsfz = grsfz;
	}

	public String getGrsfzdes()
	{
		return grsfzdes;
	}

	public void setGrsfzdes( String grsfzdes )
	{
		this.grsfzdes = grsfzdes;
	}

	public String getImgurl()
	{
		return imgurl;
	}

	public void setImgurl( String imgurl )
	{
		this.imgurl = imgurl;
	}

	public String getJsz()
	{
		return jsz;
	}

	public void setJsz( String jsz )
	{
		this.jsz = jsz;
	}

	public String getJszdes()
	{
		return jszdes;
	}

	public void setJszdes( String jszdes )
	{
		this.jszdes = jszdes;
	}

	public String getPositiverating()
	{
		return positiverating;
	}

	public void setPositiverating( String positiverating )
	{
		this.positiverating = positiverating;
	}

	public String getRealname()
	{
		return realname;
	}

	public void setRealname( String realname )
	{
		this.realname = realname;
	}

	public String getTradecount()
	{
		return tradecount;
	}

	public void setTradecount( String tradecount )
	{
		this.tradecount = tradecount;
	}

	public String getXsz()
	{
		return xsz;
	}

	public void setXsz( String xsz )
	{
		this.xsz = xsz;
	}

	public String getXszdes()
	{
		return xszdes;
	}

	public void setXszdes( String xszdes )
	{
		this.xszdes = xszdes;
	}

	public String getHeadimageurl()
	{
		return headimageurl;
	}

	public void setHeadimageurl( String headimageurl )
	{
		this.headimageurl = headimageurl;
	}

	public String getZstx()
	{
		return zstx;
	}

	public void setZstx( String zstx )
	{
		this.zstx = zstx;
	}
	
}
