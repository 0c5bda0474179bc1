/*
 * Abstract pair of handlers, onMessage or onError, passed along with each send call.
 */
package com.bralabex.signala;

abstract public class MessageCallback {

	abstract public void onMessage(CharSequence message);
	
	abstract public void onError(Exception ex);
	
}
