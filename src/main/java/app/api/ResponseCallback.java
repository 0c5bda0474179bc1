/*
 * Receives a response in successive forms: a stream, a decoded string, raw bytes or a result code.
 */
package app.api;

import java.io.InputStream;

public interface ResponseCallback {
    void onStream(InputStream stream);

    void onString(String data);

    void onBytes(byte[] buf);

    void onResultCode(int code);
}
