/*
 * SignalClient with all three hooks left empty, so state changes, incoming messages and errors are
 * dropped; the connection is still built, started and used through the base class.
 */
package com.bralabex.signala;

import android.content.Context;

import connection.ClientConnection;
import connection.ConnectionFactory;

public class SilentSignalClient extends SignalClient{

	public SilentSignalClient(String url, Context context,
			ConnectionFactory connFactory) {
		super(url, context, connFactory);
	}

	@Override
	public void onStateChanged(ClientConnection oldState,
			ClientConnection newState) {
	}

	@Override
	public void onMessage(String message) {

	}

	@Override
	public void onError(Exception ex) {
	}

}
