/*
 * Abstract base for screens that use search history. It implements every HistoryView callback as a
 * no-op, so subclasses override only the ones they need, and it connects a SearchHistoryPresenter
 * to itself in initPresenter.
 */
package com.ralderio.buyer.activity;

import com.ralderio.buyer.entity.HistoryData;

import app.base.HistoryContract;
import app.presenter.SearchHistoryPresenter;
import app.view.HistoryView;

import java.util.List;

public abstract class HistoryActivity extends BaseMVPActivity implements HistoryView {

    // History
    protected HistoryContract historyPresenter;

    /**
     * The list result and all seven error callbacks ignore their arguments here, including page
     * and message.
     */
    @Override
    public void showHistory(List<HistoryData> historyDataList) {
    }

    @Override
    public void showHistoryError(int page, String message) {
    }

    @Override
    public void showHistoryLoadError(int page, String message) {
    }

    @Override
    public void showHistoryAddError(int page, String message) {

    }

    @Override
    public void showHistoryClearError(int page, String message) {

    }

    @Override
    public void showHistoryDeleteError(int page, String message) {

    }

    @Override
    public void showHistorySearchError(int page, String message) {

    }

    @Override
    public void showHistoryRefreshError(int page, String message) {

    }

    /**
     * Adds nothing to the base setup.
     */
    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void initPresenter() {
        // Created in initPresenter, so subclasses that override it must set historyPresenter themselves
        // or it stays null.
        historyPresenter = new SearchHistoryPresenter(this);
    }
}
