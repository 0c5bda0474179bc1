/*
 * Declares one callback that reports a checked position.
 */
package app.base;

public interface SingleIdContract {
    void onItemChecked(int position);
}
