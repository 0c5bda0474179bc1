/*
 * Generic outcome callback that gets a typed result on success, or an error code and a message.
 */
package app.api;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
