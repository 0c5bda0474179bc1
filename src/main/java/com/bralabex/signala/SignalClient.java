/*
 * Wraps one replaceable ClientConnection and keeps the url, ids, tokens and headers that a
 * connection reads from its client; start, stop and send all act on whichever connection is
 * current. The factory builds the first connection from this client, and replaceConnection later
 * swaps it under a lock. Subclasses receive state changes, messages and errors through the three
 * abstract hooks, which replaceConnection, processJson and handleError feed.
 */
package com.bralabex.signala;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import connection.ClientConnection;
import connection.ConnectionFactory;

public abstract class SignalClient{
	/**
	 * Guards only the connection field; the other fields are read and written without it.
	 */
	private Object lock = new Object();
	private ClientConnection connection = null;
	private ConnectionFactory factory;
	private Context context;

	private String url = "";

	private String sessionId = null;
	private String connectionId = null;
	private String protocol = null;
	private String token = null;
	private String connectionToken = null;

	/**
	 * TreeMap keeps headers sorted by key; adding an existing key replaces its value.
	 */
	private Map<String, String> headers = new TreeMap<String, String>();

	public SignalClient(String url, Context context, ConnectionFactory connFactory){
		this.context = context;
		this.factory = connFactory;
		this.connection = factory.create(this);

		setUrl(url);
	}

	public SignalClient(String url, Context context, ConnectionFactory connFactory, String connectionToken){
		this(url, context, connFactory);
		this.setConnectionToken(connectionToken);
	}

	/**
	 * The swap happens under the lock, but prepare and onStateChanged run after it is released, so
	 * the hook gets the old and new connections while other threads may already be using the new
	 * one. A connection that arrives Disconnected clears the session and connection ids.
	 */
	public void replaceConnection(ClientConnection connection){

		ClientConnection oldConnection;
		synchronized(this.lock){
			oldConnection = this.connection;
			this.connection = connection;

			if (connection.getState() == ConnectionState.Disconnected)
			{
				setSessionId(null);
				setConnectionId(null);
			}
		}
		connection.prepare();

		onStateChanged(oldConnection, connection);
	}

	public String getUrl(){
		return url;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public Context getContext(){
		return context;
	}

	private void setConnectionToken(String connectionToken) {
		this.connectionToken = connectionToken;
	}

	public String getConnectionToken() {
		return connectionToken;
	}

	public String getSessionId(){
		return sessionId;
	}

	public void setSessionId(String sessionId){
		this.sessionId = sessionId;
	}

	public String getConnectionId(){
		return connectionId;
	}

	public void setConnectionId(String connectionId){
		this.connectionId = connectionId;
	}

	public ClientConnection getConnection() {
		synchronized(this.lock){
			return connection;
		}
	}

	/**
	 * Exact string match against getVersion, so "1.3" matches but "1.30" does not; a null argument
	 * throws NullPointerException.
	 */
	public boolean isVersion(String version){
		return version.compareTo(getVersion()) == 0;
	}

	public String getVersion(){
		return "1.3";
	}

	public String getProtocol(){
		return this.protocol;
	}

	public void setProtocol(String protocol){
		this.protocol = protocol;
	}

	public String getToken(){
		return this.token;
	}

	public void setToken(String token){
		this.token = token;
	}

	abstract protected void onStateChanged(ClientConnection oldState, ClientConnection newState);
	abstract protected void onError(Exception ex);
	abstract protected void onMessage(String message);

	public void processJson(JSONObject json){
		onMessage(json.toString());
	}

	public void handleError(Exception ex){
		onError(ex);
	}

	public void addHeader(String key, String value){
		headers.put(key, value);
	}

	public Map<String, String> getHeaders(){
		return this.headers;
	}

	public String getQueryString(){
		return null;
	}

	public void start(){
		getConnection().start();
	}

	public void stop(){
		getConnection().stop();
	}

	public void send(CharSequence message, MessageCallback callback){
		getConnection().send(message, callback);
	}
}
