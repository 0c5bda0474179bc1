/*
 * Receives the outcome of a sent request as a body, a status code, a parsed result or the raw
 * response stream.
 */
package app.api;

import java.io.InputStream;

public interface RequestListener {
    void onBody(RequestBody requestBody);

    void onStatus(int status);

    void onResult(ResponseListener response);

    void onStream(InputStream inputStream);
}
