/*
 * Holds the four string fields of a pop-up entry as Gson reads them from JSON keys, with plain
 * accessors and no checks on the link or image values.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PopupAd implements Serializable {

	@SerializedName("backgroundurl")
	private String backgroundUrl;
	@SerializedName("img")
	private String img;
	/**
	 * Frequency is kept as text and never parsed here, so a non-numeric value passes through
	 * unchanged.
	 */
	@SerializedName("frequency")
	private String frequency;
	@SerializedName("url")
	private String url;

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
