/*
 * Wraps a JSONObject as a RequestBody and encodes it as UTF-8 bytes on demand. Each conversion
 * logs the JSON with its Token field removed.
 */
package app.net;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.RequestBody;
import app.util.LogUtils;

public class JsonRequestBody implements RequestBody {
    private JSONObject json;

    public void setJson(JSONObject json) {
        this.json = json;
    }

    @Override
    public byte[] toBytes() {
        // UTF-8 is always supported in Java, so the catch below is not expected to run.
        byte[] bytes = null;
        try {
            bytes = toJson().toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return bytes;
    }

    @Override
    public JSONObject toJson() {
        // Every call logs, and toBytes goes through toJson, so it logs too.
        LogUtils.logDebug("Requset", withoutToken(json));
        return json;
    }

    // the session token is left out of the log output
    private static String withoutToken(JSONObject json) {
        try {
            // The JSON is re-parsed into a copy, so removing Token leaves the object that is
            // actually sent unchanged.
            JSONObject copy = new JSONObject(json.toString());
            copy.remove("Token");
            return copy.toString();
        } catch (JSONException e) {
            // If the copy cannot be made, an empty string is logged rather than the raw JSON.
            return "";
        }
    }
}
