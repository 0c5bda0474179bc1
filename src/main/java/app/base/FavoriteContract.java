/*
 * Declares selection callbacks for a list of indices, a start–end range, or clearing the
 * selection.
 */
package app.base;

import java.util.List;

public interface FavoriteContract {
    void setSelection(List<Integer> selectedIndices);

    void setRange(int start, int end);

    void clearSelection();
}
