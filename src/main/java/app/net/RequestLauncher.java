/*
 * Turns a RequestBuilder into a sendable JSON body and starts a NetworkRequest with it. The two
 * variants differ only in which execute method they call.
 */
package app.net;

import app.api.ResponseListener;

public class RequestLauncher {

    public static void sendRequest(RequestBuilder requestBuilder, ResponseListener respListener) {
        JsonRequestBody jsonRequestBody = new JsonRequestBody();
        // Must run before setJson so that the envelope fields and Data are in the object that is
        // sent; the builder itself becomes the body, not a copy.
        requestBuilder.toJSONObject();
        jsonRequestBody.setJson(requestBuilder);
        new NetworkRequest(jsonRequestBody, respListener).execute(1);
    }

    public static void sendRequestSecondary(RequestBuilder requestBuilder, ResponseListener respListener) {
        JsonRequestBody jsonRequestBody = new JsonRequestBody();
        requestBuilder.toJSONObject();
        jsonRequestBody.setJson(requestBuilder);
        new NetworkRequest(jsonRequestBody, respListener).executeWithListener(1);
    }

}
