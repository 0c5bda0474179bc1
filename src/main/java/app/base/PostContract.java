/*
 * Declares one method, runOnUi, that takes a Runnable.
 */
package app.base;

public interface PostContract {
    void runOnUi(Runnable runnable);
}
