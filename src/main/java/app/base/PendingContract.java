/*
 * Declares parameterless refresh and clear calls and a callback that carries a pending count.
 */
package app.base;

public interface PendingContract {
    void refreshPending();

    void onPendingCount(int count);

    void clearPending();
}
