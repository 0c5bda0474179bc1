/*
 * Abstracts a request payload that can be produced either as raw bytes or as a JSON object.
 */
package app.api;

import org.json.JSONObject;

public interface RequestBody {
    byte[] toBytes();

    JSONObject toJson();
}
