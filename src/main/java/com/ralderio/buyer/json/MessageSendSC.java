/*
 * Holds a single MessageIM next to the command name constant for the IM push; there is no other
 * state or logic.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.MessageIM;

/**
 * 即时消息，消息推送
 */
public class MessageSendSC {
	public static final String MESSAGE_PUSH_IM_COMMAND = "ImService/SendImMessage";

	private MessageIM Message;

	public MessageIM getMessage() {
		return Message;
	}

	public void setMessage(MessageIM message) {
		Message = message;
	}
}
