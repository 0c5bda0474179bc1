/*
 * Declares cart display callbacks keyed by position or by ids, plus calls that clear, remove, move
 * and swap items by position.
 */
package app.base;

public interface CartContract {
    void showItem(int position);

    void showPair(int productId, int skuId);

    void showDetail(int productId, String title, String price);

    void showTitled(String title, String tag);

    void clearAll();

    void removeAt(int position);

    void moveItem(int fromPosition, int toPosition);

    void swapItems(int position1, int position2);
}
