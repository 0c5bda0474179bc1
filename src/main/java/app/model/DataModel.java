package app.model;

import app.api.ResponseListener;
import app.net.NetworkRequest;
import app.net.RequestBuilder;
import app.net.RequestLauncher;
import app.net.StreamResponseHandler;

/**
 * The presenters' way to the server. Every command goes out on the secure, gzipped path
 * (RequestLauncher.sendRequestSecondary) and its answer comes back to the listener, usually a
 * ResultHandler. The callers name the same request several ways; all of them land in request.
 */
public class DataModel {

    /**
     * Every named variant forwards here, so changing this changes the transport for every command.
     */
    public void request(RequestBuilder requestBuilder, ResponseListener listener) {
        RequestLauncher.sendRequestSecondary(requestBuilder, listener);
    }

    public void send(RequestBuilder requestBuilder, ResponseListener listener) {
        request(requestBuilder, listener);
    }

    public void execute(RequestBuilder requestBuilder, ResponseListener listener) {
        request(requestBuilder, listener);
    }

    public void post(RequestBuilder requestBuilder, ResponseListener listener) {
        request(requestBuilder, listener);
    }

    public void requestOrderAllList(RequestBuilder requestBuilder, ResponseListener listener) {
        request(requestBuilder, listener);
    }

    public void getOrderWaitSendList(RequestBuilder requestBuilder, ResponseListener listener) {
        request(requestBuilder, listener);
    }

    /**
     * Plain GET of a file (e.g. the upgrade description); the body goes to the handler unparsed.
     */
    public void fetch(String url, StreamResponseHandler handler) {
        // Does not go through sendRequestSecondary; the handler gets the body as read.
        new NetworkRequest(url, handler).executeUrl(0);
    }

    public void fetchStream(String url, StreamResponseHandler handler) {
        fetch(url, handler);
    }
}
