/*
 * Posts a form to one URL and reads the whole answer back as bytes. open must run before send,
 * because send writes to the connection that open creates. send disconnects in its finally block,
 * so each open serves one send.
 */
package app.pay;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * One form POST to the payment gateway: open() makes the connection, send() posts the parameters
 * and returns the body of the answer.
 */
public class HttpRequest {

    private final String url;
    private HttpURLConnection connection;

    public HttpRequest(String url) {
        this.url = url;
    }

    public void open() throws Exception {
        connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(LenientSslTrustManager.getInstance().getSocketFactory());
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setDoInput(true);
        // Connecting and reading each give up after 30 seconds.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
    }

    // isUrlEncode: whether the parameter values are URL-encoded in the form body
    public byte[] send(Map<String, String> params, boolean isUrlEncode) throws Exception {
        // The body is key=value pairs joined by &, in the map's iteration order. Keys are written
        // as given and null values become empty, so {a: "x y", b: null}, encoded, gives a=x+y&b=.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            body.append(entry.getKey()).append('=')
                    .append(isUrlEncode ? URLEncoder.encode(value, "UTF-8") : value);
        }
        try {
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.flush();
            out.close();

            int status = connection.getResponseCode();
            // Any status other than 200 throws with the status in its message, before the body is
            // read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("请求失败 " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // Reads in 1 KB chunks until the end of the stream, so the answer's size is bounded
            // only by memory.
            while ((len = in.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
