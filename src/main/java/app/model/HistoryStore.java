package app.model;

import com.ralderio.buyer.entity.HistoryData;

import java.util.List;

/**
 * Saved search keywords, one list per HistoryData flag. Each query returns the newest shown
 * keywords of its flag, at most the given number: queryHistory flag 2 (WHOLESALE_FLAG),
 * queryHistoryByTime 3 (BIG_FLAG), queryHistoryByName 4 (STORE_FLAG), queryHistoryRecent 5
 * (AREA_MARKET_FLAG), queryHistoryFrequent 6 (SUPPLY_MESSAGE_FLAG), queryHistoryPinned 7
 * (BUY_MESSAGE_FLAG).
 */
public interface HistoryStore {

    /**
     * Saves the keyword under its flag; returns whether the keyword was already there (its time is
     * then refreshed).
     */
    boolean contains(HistoryData data);

    /**
     * limit caps the count. Rows come newest first, and hidden keywords are excluded.
     */
    List<HistoryData> queryHistory(int limit);

    List<HistoryData> queryHistoryByTime(int limit);

    List<HistoryData> queryHistoryByName(int limit);

    List<HistoryData> queryHistoryRecent(int limit);

    List<HistoryData> queryHistoryFrequent(int limit);

    List<HistoryData> queryHistoryPinned(int limit);

    /**
     * Clears the keywords of one flag (1 to 7).
     */
    void setMode(int flag);
}
