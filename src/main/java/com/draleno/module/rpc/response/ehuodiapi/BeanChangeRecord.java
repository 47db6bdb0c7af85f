/*
 * Holds one change record that Gson reads from the JSON keys createdate, detailtype and
 * beanchange, keeping each as a string. getTime, getName and getCount are read-only aliases that
 * return the same three fields, so both naming styles see one shared value.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class BeanChangeRecord {

	@SerializedName("createdate")
	private String createDate;

	@SerializedName("detailtype")
	private String detailType;

	@SerializedName("beanchange")
	private String beanChange;

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getDetailType() {
		return detailType;
	}

	public void setDetailType(String detailType) {
		this.detailType = detailType;
	}

	public String getBeanChange() {
		return beanChange;
	}

	public void setBeanChange(String beanChange) {
		this.beanChange = beanChange;
	}

    public String getTime() {
        return getCreateDate();
    }

    public String getCount() {
        return getBeanChange();
    }

    public String getName() {
        return getDetailType();
    }
}
