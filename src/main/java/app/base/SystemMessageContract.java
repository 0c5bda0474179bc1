/*
 * Declares first-page, numbered-page and confirm calls, the same shape as MessageBoardContract;
 * SystemMessagePresenter implements them.
 */
package app.base;

public interface SystemMessageContract {
    void loadFirstPage();

    void loadPage(int page);

    void confirmMessage();
}
