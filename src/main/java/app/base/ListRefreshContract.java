/*
 * Declares a refresh call that takes a page index and a parameterless load-more call.
 */
package app.base;

public interface ListRefreshContract {
    void onRefresh(int pageIndex);

    void onLoadMore();
}
