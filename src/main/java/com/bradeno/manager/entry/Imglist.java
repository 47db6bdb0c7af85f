/*
 * A plain serializable bean of four string fields with getters and setters. Nothing is checked, so
 * any field may be null or empty, and frequency is kept as text rather than as a number.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;

/**
 * One picture of a banner or popup: the image, the page it opens and how often it shows.
 */
public class Imglist implements Serializable {
	private static final long serialVersionUID = 1L;
	private String img;
	private String url;
	private String frequency;
	private String backgroundurl;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getBackgroundurl() {
		return backgroundurl;
	}

	public void setBackgroundurl(String backgroundurl) {
		this.backgroundurl = backgroundurl;
	}
}
