package app.paging;

/**
 * Lifecycle methods for components with paginated data.
 */
public interface PageListener {

    /**
     * Called by a component once a page load has completed.
     */
    void onLoadFinished();

    /**
     * Resets internal state fields.
     */
    void initState();

    /**
     * Reloads data for the current page.
     */
    void reloadData();
}
