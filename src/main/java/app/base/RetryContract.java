/*
 * Declares one parameterless callback, onRetry.
 */
package app.base;

public interface RetryContract {
    void onRetry();
}
