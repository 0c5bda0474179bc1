package app.paging;

/**
 * Base class for paginated state.
 * Implements PageListener and PageControl; resetting or advancing the page
 * triggers reloadData().
 */
public abstract class PagedBase implements PageListener, PageControl {

    /** Current page index */
    protected int page = 1;

    /** Number of items per page */
    protected int pageSize = 20;

    /**
     * Returns the current page index.
     *
     * @return current page number
     */
    public int getPage() {
        return page;
    }

    /**
     * Returns the page size (number of items per page).
     *
     * @return page size
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * Resets the page to 1 and triggers reloadData().
     */
    @Override
    public void resetPage() {
        // Only the index is reset; pageSize is left as it is, and subclasses reload with whatever
        // size is current.
        page = 1;
        reloadData();
    }

    /**
     * Increments the page index and triggers reloadData().
     */
    @Override
    public void nextPage() {
        // No upper bound is checked here; callers decide when the last page has been reached.
        page++;
        reloadData();
    }
}
