/*
 * Declares the presenter side of a product list screen: getters for the current query (price
 * bounds, filter and sort type, keyword, page size and index), calls that change or reset that
 * query, calls that refresh the view, and a load of the cart count.
 */
package app.base;

/**
 * Product-list query state (keyword, sort, price and area filter, paging) and the cart count.
 */
public interface CartPresenter {
    float getMaxPrice();

    float getMinPrice();

    int getFilterType();

    int getSortType();

    String getKeyword();

    int getPageSize();

    int getPageIndex();

    void updatePageIndex();

    void updatePrice(int areaFromId, float minPrice, float maxPrice);

    void updateKeyword(String keyword);

    void initConfig();

    boolean checkInitConfig();

    boolean isFirstPage();

    void refreshSortTypeByPrice();

    void refreshSortTypeByCount();

    void refreshSortTypeByTime();

    void refreshEmptyView();

    void refreshProductList();

    void resetPriceAndArea();

    void resetPageIndex();

    void loadCartCount();
}
