/*
 * Maps a numeric type code to its description text as read by Gson; the type is a primitive int,
 * so a missing key reads as 0.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TypeDescription implements Serializable{
	@SerializedName("type")
	private int type;
	@SerializedName("description")
	private String description;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}

    /**
     * getName returns the description text, not the type code.
     */
    public String getName() {
        return getDescription();
    }
}
