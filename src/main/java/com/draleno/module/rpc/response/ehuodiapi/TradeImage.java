/*
 * Wraps one image URL string, read by Gson from "imageurl"; TradeDetail keeps a list of these
 * under "katradeimages".
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 运单图片信息
 */
public class TradeImage implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("imageurl")
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
