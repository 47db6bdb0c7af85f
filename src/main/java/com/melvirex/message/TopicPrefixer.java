/*
 * Returns the topic with a fixed "10001" prefix, so "abc" becomes "10001abc".
 */
package com.melvirex.message;

public class TopicPrefixer {

	public static String prefixTopic(String topic) {
		StringBuffer sb = new StringBuffer();
		sb.append("10001").append(topic);
		return sb.toString();
	}
}
