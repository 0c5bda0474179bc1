package com.bralabex.signala;

/**
 * The state a client connection is in.
 */
public enum ConnectionState {
	/**
	 * Declaration order fixes ordinal() and the order of values().
	 */
	Connecting,
	Connected,
	Reconnecting,
	Disconnected
}
