package connection;

import com.bralabex.signala.ConnectionState;
import com.bralabex.signala.MessageCallback;

/**
 * One connection of a SignalClient: reports its state, and starts, stops and sends on it.
 */
public interface ClientConnection {
	ConnectionState getState();

	/**
	 * Called once the client has made this the current connection.
	 */
	void prepare();

	void start();

	void stop();

	/**
	 * Sends one message, with its own callback.
	 */
	void send(CharSequence message, MessageCallback callback);
}
