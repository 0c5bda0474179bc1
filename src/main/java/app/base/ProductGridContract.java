/*
 * Declares grid callbacks: one with paging, filter ids, a sort string and a float price range, and
 * two that each pass a single int.
 */
package app.base;

public interface ProductGridContract {
    void showProductGrid(int productCount, int pageSize, String remark, int actionPos, int cateId, int brandId, int priceRuleId, String sortDesc, float minPrice, float maxPrice);

    void showProductTotal(int totalPrice);

    void showProductCount(int specId);
}
