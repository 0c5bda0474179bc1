/*
 * Sends a request body, a bare URL, or a body over the secure channel, and reports back through a
 * RequestListener.
 */
package app.api;

public interface RequestSender {
    void send(RequestBody body, RequestListener respListener);

    void sendUrl(String url, RequestListener respListener);

    void sendSecure(RequestBody body, RequestListener respListener);
}
