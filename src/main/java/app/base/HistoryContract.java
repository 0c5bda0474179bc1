/*
 * Declares history-list callbacks: per-position click, long click, delete, edit, check and
 * uncheck, plus menu, loading, empty, refresh and clear state changes.
 */
package app.base;

import com.ralderio.buyer.entity.HistoryData;

public interface HistoryContract {
    void onHistoryClick(int position);

    void onHistoryLongClick(int position);

    void onHistoryDelete(int position);

    void onHistoryEdit(int position);

    void onHistoryCheck(int position);

    void onHistoryUncheck(int position);

    void showHistoryMenu();

    void hideHistoryMenu();

    void showHistoryLoading();

    void showEmptyHistory();

    void hideHistoryLoading();

    void refreshHistory();

    void removeHistoryAt(int position);

    /**
     * This is the only member here that returns a value; it reports whether the given HistoryData
     * is held.
     */
    boolean containsHistory(HistoryData historyData);

    void clearHistory();
}
