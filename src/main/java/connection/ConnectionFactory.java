package connection;

import com.bralabex.signala.SignalClient;

/**
 * Makes the first connection of a client (the transport it talks through).
 */
public interface ConnectionFactory {
	/**
	 * Receives the client that the new connection will serve.
	 */
	ClientConnection create(SignalClient client);
}
