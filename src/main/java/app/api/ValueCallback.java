/*
 * Single-method callback that hands a received value of type T to its listener.
 */
package app.api;

public interface ValueCallback<T> {
    void onReceive(T value);
}
