/*
 * Declares loading of a first page, loading of a numbered page, and a confirm call;
 * MessageBoardPresenter3 implements them.
 */
package app.base;

public interface MessageBoardContract {
    void loadFirstPage();

    void loadPage(int page);

    void confirmMessage();
}
