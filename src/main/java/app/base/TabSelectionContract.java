/*
 * Extends TabContract with callbacks for a tab added or removed by id and for a new list of tab
 * ids.
 */
package app.base;

import java.util.List;

public interface TabSelectionContract extends TabContract {
    void onTabAdded(int tabId);

    void onTabListChange(List<Integer> newTabList);

    void onTabRemoved(int tabId);
}
