/*
 * Holds the payload of one push message, parsed by Gson and carried inside PushRecord. Besides the
 * plain accessors it has alias getters with generic names that read through the named getters.
 * getDate and getSendTime both return dateTime, getDetailLink and getData both return number, and
 * getExtra returns the nested ShareInfo. Because the aliases only delegate, setting a field
 * updates every alias that reads it.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushContent implements Serializable {
	@SerializedName("notifycontent")
	private String notifyContent;
	/**
	 * Its JSON key is the camel-case "partyId", unlike the lowercase keys of the other fields;
	 * Gson matches keys exactly, so only a "partyId" key in the response fills this field.
	 */
	@SerializedName("partyId")
	private String partyId;
	@SerializedName("token")
	private String token;
	@SerializedName("messagetype")
	private String messageType;
	@SerializedName("number")
	private String number;
	@SerializedName("datetime")
	private String dateTime;
	@SerializedName("apptype")
	private String appType;
	/**
	 * A nested object under the key "data", null when absent; getExtra returns this same
	 * reference.
	 */
	@SerializedName("data")
	private ShareInfo shareData;
	@SerializedName("notifytitle")
	private String notifyTitle;
	
	public ShareInfo getShareData() {
		return shareData;
	}
	public void setShareData(ShareInfo shareData) {
		this.shareData = shareData;
	}
	public void setNotifyContent(String notifyContent) {
		this.notifyContent = notifyContent;
	}
	public String getNotifyContent() {
		return notifyContent;
	}
	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
	public String getPartyId() {
		return partyId;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getToken() {
		return token;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	public String getMessageType() {
		return messageType;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getNumber() {
		return number;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	public String getAppType() {
		return appType;
	}
	public void setNotifyTitle(String notifyTitle) {
		this.notifyTitle = notifyTitle;
	}
	public String getNotifyTitle() {
		return notifyTitle;
	}

    /**
     * Alias for messageType.
     */
    public String getType() {
        return getMessageType();
    }

    public String getDate() {
        return getDateTime();
    }

    public String getSendTime() {
        return getDateTime();
    }

    public String getTitle() {
        return getNotifyTitle();
    }

    public String getBody() {
        return getNotifyContent();
    }

    /** The trade number the message links to (MajMessageAdapter opens its details). */
    public String getDetailLink() {
        return getNumber();
    }

    /** The trade number the message carries. */
    public String getData() {
        return getNumber();
    }

    public ShareInfo getExtra() {
        return getShareData();
    }
}
