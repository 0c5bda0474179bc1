/*
 * Declares one parameterless callback, dismissLoading, which MainTabContract inherits.
 */
package app.base;

public interface LoadingContract {
    void dismissLoading();
}
