/*
 * Reads a description text and two image URLs from JSON; Gson fills description from the short key
 * desc, so the field name and the key differ and only the annotation decides the match.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DescriptionImages implements Serializable {
	@SerializedName("desc")
	private String description;
	@SerializedName("imageurl1")
	private String imageUrl1;
	@SerializedName("imageurl2")
	private String imageUrl2;
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getImageUrl1() {
		return imageUrl1;
	}
	public void setImageUrl1(String imageUrl1) {
		this.imageUrl1 = imageUrl1;
	}
	public String getImageUrl2() {
		return imageUrl2;
	}
	public void setImageUrl2(String imageUrl2) {
		this.imageUrl2 = imageUrl2;
	}
}
