package app.paging;

/**
 * Paging control operations: reset to the first page and advance to the next page.
 */
public interface PageControl {

    /**
     * Resets the current page number to the first page.
     */
    void resetPage();

    /**
     * Advances to the next page.
     */
    void nextPage();
}
