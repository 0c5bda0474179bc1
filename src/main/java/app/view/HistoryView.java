/*
 * Callbacks for a history screen that receives a list of HistoryData and reports failures through
 * seven error methods, one each for general, add, clear, delete, load, refresh and search
 * failures.
 */
package app.view;

import com.ralderio.buyer.entity.HistoryData;

import java.util.List;

public interface HistoryView extends BaseView {

    void showHistory(List<HistoryData> list);

    void showHistoryError(int code, String message);

    void showHistoryAddError(int code, String message);

    void showHistoryClearError(int code, String message);

    void showHistoryDeleteError(int code, String message);

    void showHistoryLoadError(int code, String message);

    void showHistoryRefreshError(int code, String message);

    void showHistorySearchError(int code, String message);
}
