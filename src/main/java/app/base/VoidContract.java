/*
 * Declares one parameterless callback, onCancel.
 */
package app.base;

public interface VoidContract {
    void onCancel();
}
