/*
 * Adds five parameterless tab callbacks to the inherited dismissLoading.
 */
package app.base;

public interface MainTabContract extends LoadingContract {
    void showNewTab();

    void showSalesTab();

    void showCartTab();

    void showMineTab();

    void showHomeTab();
}
