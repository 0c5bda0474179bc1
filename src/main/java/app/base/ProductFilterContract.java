/*
 * Declares filter callbacks that show a filter or set a keyword by index, five applyFilter
 * overloads, and restore and reset calls.
 */
package app.base;

public interface ProductFilterContract {
    void showFilter(int index);

    void setKeyword(int index, String keyword);

    /**
     * Each wider overload keeps the previous parameters in the same order and appends more, giving
     * 4, then 6, 9, 11 and 12 arguments.
     */
    void applyFilter(int sortType, int categoryId, String keyword, int priceMin);

    void applyFilter(int sortType, int categoryId, String keyword, int priceMin, int priceMax, int sellerId);

    void applyFilter(int sortType, int categoryId, String keyword, int priceMin, int priceMax, int sellerId, int minPrice, float maxPrice, float floatPrice);

    void applyFilter(int sortType, int categoryId, String keyword, int priceMin, int priceMax, int sellerId, int minPrice, float maxPrice, float floatPrice, int brandId, int attrId);

    void applyFilter(int sortType, int categoryId, String keyword, int priceMin, int priceMax, int sellerId, int minPrice, float maxPrice, float floatPrice, int brandId, int attrId, int sortOrder);

    /**
     * restoreFilter puts keyword before categoryId, which is the reverse of the order applyFilter
     * uses.
     */
    void restoreFilter(int index, int sortType, String keyword, int categoryId);

    /**
     * Takes the same four parameters, in the same order, as the narrowest applyFilter.
     */
    void resetFilter(int sortType, int categoryId, String keyword, int priceMin);
}
