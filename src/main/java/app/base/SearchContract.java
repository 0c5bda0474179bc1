/*
 * Declares a search callback that takes a keyword and a sort type, and a page-change callback.
 */
package app.base;

public interface SearchContract {
    void onSearch(String keyword, int sortType);

    void onPageChanged(int page);
}
