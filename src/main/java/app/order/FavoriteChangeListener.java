/*
 * Callback contract with two hooks: a refresh request and a data-change notice.
 */
package app.order;

public interface FavoriteChangeListener {
    void onRefresh();

    void onDataChanged();
}
