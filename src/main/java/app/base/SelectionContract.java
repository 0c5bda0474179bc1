/*
 * Declares selection of one position or of a start–end range.
 */
package app.base;

public interface SelectionContract {
    void onSelect(int position);

    void onSelectRange(int start, int end);
}
