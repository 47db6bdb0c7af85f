/*
 * Serializable pair of a way address and an image string, with plain accessors.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;

public class DocumentCameraEntry implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String wayAddress;
	private String imgur;
	
	public String getWayAddress() {
		return wayAddress;
	}
	public void setWayAddress(String wayAddress) {
		this.wayAddress = wayAddress;
	}
	public String getImgur() {
		return imgur;
	}
	public void setImgur(String imgur) {
		this.imgur = imgur;
	}
	
	
	
	
	
}
