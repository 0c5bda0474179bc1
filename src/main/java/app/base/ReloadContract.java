/*
 * Declares one parameterless callback, onReload.
 */
package app.base;

public interface ReloadContract {
    void onReload();
}
