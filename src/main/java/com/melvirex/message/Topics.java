/*
 * Wraps a base topic string and derives two variants by appending "11" or "00", so "abc" yields
 * "abc11" and "abc00".
 */
package com.melvirex.message;

public class Topics {
	private String topic;

	public Topics(String topic) {
		this.topic = topic;
	}

	public String getPersonalTopic() {
		return topic.concat("11");
	}

	public String getCommonTopic() {
		return topic.concat("00");
	}

}
