/*
 * Declares selection callbacks keyed by list position: select or deselect one position or a list
 * of positions, select a range, and mark, unmark or remove one item.
 */
package app.base;

import java.util.List;

public interface BatchActionContract {
    void selectItem(int position);

    void selectRange(int startPos, int endPos, int startIndex, int endIndex);

    void selectItems(List<Integer> positions);

    void deselectItem(int position);

    void deselectItems(List<Integer> positions);

    void markItem(int position);

    void unmarkItem(int position);

    void removeItem(int position);
}
