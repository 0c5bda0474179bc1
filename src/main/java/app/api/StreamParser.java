/*
 * Parses an input stream and returns a StreamParser; malformed JSON reaches the caller as a
 * JSONException.
 */
package app.api;

import java.io.InputStream;

import org.json.JSONException;

public interface StreamParser {
    StreamParser parse(InputStream is) throws JSONException;
}
