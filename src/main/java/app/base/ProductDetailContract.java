/*
 * Declares two product callbacks: a summary with stock and stock status, and a detail with price
 * bounds, freight and stock. Every parameter is an int except one name string in each method.
 */
package app.base;

public interface ProductDetailContract {
    void showProductSummary(int sellerId, int productId, int categoryId, int skuCount, String productName, int stock, int stockStatus);

    void showProductDetail(int categoryId, int productId, int minOrderQty, int skuCount, int price, int priceMin, int priceMax, String specName, int freight, int stock);
}
