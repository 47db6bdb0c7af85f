/*
 * Reads two URLs from JSON with Gson; the accessors read and write relativeUrl, which holds the
 * raw string from relativeurl.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class UrlInfo {
	@SerializedName("absoluteurl")
	private String absoluteUrl;
	@SerializedName("relativeurl")
	private String relativeUrl;
	public String getRelativeUrl() {
		return relativeUrl;
	}
	public void setRelativeUrl(String relativeUrl) {
		this.relativeUrl = relativeUrl;
	}
	
}
