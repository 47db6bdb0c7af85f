/*
 * Holds one contact record (full name, phone number, mailbox and enterprise, all strings) that
 * Gson reads from or writes to JSON under the key in each annotation, with a plain getter and
 * setter per field.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactInfo implements Serializable {
	/**
	 * These keys are camelCase, unlike most neighbouring classes, and Gson matches them
	 * case-sensitively; a key missing from the JSON leaves the field null.
	 */
	@SerializedName("fullName")
	private String fullName;
	@SerializedName("phoneNumber")
	private String phoneNumber;
	@SerializedName("mailbox")
	private String mailbox;
	@SerializedName("enterprise")
	private String enterprise;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getMailbox() {
		return mailbox;
	}

	public void setMailbox(String mailbox) {
		this.mailbox = mailbox;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}
}
