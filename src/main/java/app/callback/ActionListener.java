package app.callback;

/**
 * Listener of the pull lists (PullListView, PullGridView): a pull past the header asks for a
 * refresh, reaching the end of the list asks for the next page.
 */
public interface ActionListener {

    void onRefresh();

    /**
     * Asks for the next page only; reloading from the start goes through onRefresh.
     */
    void onLoadMore();
}
