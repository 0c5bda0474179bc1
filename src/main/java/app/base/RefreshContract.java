/*
 * Declares one callback that takes the id of a selected tab.
 */
package app.base;

public interface RefreshContract {
    void onTabSelected(int tabId);
}
