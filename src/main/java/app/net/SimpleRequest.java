/*
 * Provides DataBuilder, a chainable JSONObject for a request's Data section, which build turns
 * into a RequestBuilder carrying a command name. The built request returns the DataBuilder itself
 * from getData, so entries added after build still appear once toJSONObject runs. SimpleRequest
 * itself cannot be constructed from outside this class and always reports no Data.
 */
package app.net;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleRequest extends RequestBuilder {
    private SimpleRequest() {
        super();
    }

    @Override
    public JSONObject getData() {
        return null;
    }

    public static class DataBuilder extends JSONObject {

        private String commandName;

        public String getCommandName() {
            return commandName;
        }

        public DataBuilder(String commandName) {
            this.commandName = commandName;
        }

        public DataBuilder putString(String key, String value) {
            try {
                // An empty or null key is skipped without error, and the builder is still returned
                // for chaining.
                if (!TextUtils.isEmpty(key)) {
                    // In org.json, a null value removes the key instead of storing JSON null.
                    put(key, value);
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return this;
        }

        public DataBuilder putInt(String key, int value) {
            try {
                if (!TextUtils.isEmpty(key)) {
                    put(key, value);
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return this;
        }

        /**
         * The float is widened to double, so 0.1f is stored as 0.10000000149011612. A NaN or
         * infinite value makes put throw; the exception is logged and the key is left unset.
         */
        public DataBuilder putFloat(String key, float value) {
            try {
                if (!TextUtils.isEmpty(key)) {
                    put(key, value);
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return this;
        }

        public DataBuilder putDouble(String key, double value) {
            try {
                if (!TextUtils.isEmpty(key)) {
                    put(key, value);
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return this;
        }

        public DataBuilder putList(String key, List value) {
            try {
                if (!TextUtils.isEmpty(key)) {
                    // Gson serializes the list and JSONArray re-parses it, so each element becomes
                    // JSON built from its fields. A null list becomes the text null, which
                    // JSONArray rejects, and the exception is logged.
                    Gson gson = new Gson();
                    put(key, new JSONArray(gson.toJson(value)));
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return this;
        }

        public RequestBuilder build() {
            // The anonymous subclass captures this DataBuilder; the envelope fields go into the
            // RequestBuilder and the Data entries stay in this separate object.
            return new RequestBuilder(commandName) {
                @Override
                public JSONObject getData() {
                    return DataBuilder.this;
                }
            };
        }
    }
}
