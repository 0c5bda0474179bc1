package app.api;

public interface ValueCallback<T> {
    void accept(T value);
}
