/*
 * Declares two spec callbacks with identical ten-parameter lists that differ only in name, so
 * arguments must be given in the same order to both.
 */
package app.base;

public interface ProductSpecContract {
    void showSpecList(int specId, int skuId, String specName, int skuCount, int brandId, int tag, int amount, String remark, float minPrice, float maxPrice);

    void showSpecPrice(int specId, int skuId, String specName, int skuCount, int brandId, int tag, int amount, String remark, float minPrice, float maxPrice);
}
