/*
 * Holds one MessageOrder in its SystemMessage field and defines two push command names, one for
 * order and one for system messages; there is no other state or logic.
 */
package com.ralderio.buyer.json;

import com.ralderio.buyer.entity.MessageOrder;

/**
 * 服务器推送的订单消息、系统消息
 * 
 */
public class MessageOrderSC {
	public static final String MESSAGE_PUSH_ORDER_COMMAND = "ImService/SendOrderSystemMessage";
	public static final String MESSAGE_PUSH_SYSTEM_COMMAND = "ImService/SendSystemMessage";

	private MessageOrder SystemMessage;

	public MessageOrder getSystemMessage() {
		return SystemMessage;
	}

	public void setSystemMessage(MessageOrder systemMessage) {
		SystemMessage = systemMessage;
	}
}
