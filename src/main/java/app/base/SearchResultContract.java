/*
 * Declares a callback that passes keyword, state and type strings, and one that clears the search.
 */
package app.base;

public interface SearchResultContract {
    void showSearchResult(String keyword, String state, String type);

    void clearSearch();
}
