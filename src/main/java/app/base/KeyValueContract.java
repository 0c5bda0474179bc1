/*
 * Declares one callback that passes a string key and its string value.
 */
package app.base;

public interface KeyValueContract {
    void showKeyValue(String key, String value);
}
