/*
 * A serializable holder of a code and its list of Imglist entries.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one banner or popup place.
 */
public class ActivityPictures implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	/**
	 * The list starts empty, so getImglist isn't null unless setImglist was given null.
	 */
	private List<Imglist> imglist = new ArrayList<Imglist>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<Imglist> getImglist() {
		return imglist;
	}

	public void setImglist(List<Imglist> imglist) {
		this.imglist = imglist;
	}
}
