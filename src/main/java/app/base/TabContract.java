/*
 * Declares a filter-change callback with sort, paging, keyword and an int price range, and a
 * tab-change callback.
 */
package app.base;

public interface TabContract {
    void onFilterChange(int sortType, int pageSize, String keyword, int page, int minPrice, int maxPrice);

    void onTabChange(int newTab);
}
