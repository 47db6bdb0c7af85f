/*
 * Write-only data holder for one received chat message: its text, its time, the sender's name and
 * the receiving owner's name.
 */
package com.ixlaria.message.domain;

public class RecordInfo {
	private String content;
	private String recordTime;
	// partyid
	private String comefrom;
	// opid
	private String owner;

	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}
}
