/*
 * Mutable wrapper around one Android Message; nothing checks for null, so the held reference may
 * be null.
 */
package com.bradeno.common.model;

import android.os.Message;

public class MessageHolder {

	private Message message;

	public MessageHolder(Message message) {

		this.message = message;
	}

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}
}
