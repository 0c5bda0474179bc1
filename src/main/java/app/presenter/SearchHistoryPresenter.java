/*
 * Reads search keyword history from a local HistoryStore and shows it with duplicate keywords
 * removed. Each query method starts a worker thread that asks the store for one ordering of
 * history and trims it to distinct keywords, capped at the method's argument. The worker then
 * posts the list to a Handler whose callback hands it to the view on the Handler's thread. The
 * parameterless methods only set a numbered mode on the store. initModel must run first, since it
 * creates both the local store and the remote DataModel.
 */
package app.presenter;

import android.os.Handler;
import android.os.Message;

import com.ralderio.buyer.entity.HistoryData;
import com.ralderio.buyer.entity.SearchKeywordListData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.base.BasePresenter;
import app.base.HistoryContract;
import app.data.LocalHistoryStore;
import app.model.DataModel;
import app.model.HistoryStore;
import app.view.HistoryView;

public class SearchHistoryPresenter extends BasePresenter<HistoryView> implements HistoryContract {
    public static final String SEARCH_KEYWORD_LIST_ACTION = "AndroidBuyerSearchDataQueryService/GetUserSearchKeywordListData";
    /**
     * Package-private and assigned in initModel; every query and mode method dereferences it.
     */
    HistoryStore localStore;
    DataModel remoteModel;

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the presenter, and the
     * callback runs there, so the presenter must be built on the thread that owns the view.
     * Returning false lets Handler.handleMessage run afterwards, which does nothing by default.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The cast is unchecked. Every sender in this class puts a List<HistoryData> produced
            // by distinctKeywords in obj.
            view.showHistory((List<HistoryData>) msg.obj);
            return false;
        }
    });

    public SearchHistoryPresenter(HistoryView view) {
        super(view);
    }

    @Override
    public boolean containsHistory(HistoryData data) {
        return localStore.contains(data);
    }


    @Override
    public void removeHistoryAt(int access) {

    }


    /**
     * position is both the store's query argument and the cap that distinctKeywords applies.
     */
    @Override
    public void onHistoryClick(final int position) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                List<HistoryData> historyData = distinctKeywords(localStore.queryHistory(position), position);

                Message message = new Message();
                // arg1 tags each query kind from 2 to 7, but the callback never reads it; only obj
                // reaches the view.
                message.arg1 = 2;
                List<HistoryData> distinct = distinctKeywords(localStore.queryHistory(position), position);
                message.obj = distinct;
                handler.sendMessage(message);
            }
        };
        thread.start();
    }

    @Override
    public void onHistoryLongClick(final int mode) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                distinctKeywords(localStore.queryHistoryByTime(mode), mode);

                Message message = new Message();
                message.arg1 = 3;
                List<HistoryData> distinct = distinctKeywords(localStore.queryHistoryByTime(mode), mode);
                message.obj = distinct;
                handler.sendMessage(message);

            }
        };
        thread.start();
    }

    @Override
    public void onHistoryCheck(final int mode) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                distinctKeywords(localStore.queryHistoryByName(mode), mode);

                Message message = new Message();
                message.arg1 = 4;
                List<HistoryData> distinct = distinctKeywords(localStore.queryHistoryByName(mode), mode);
                message.obj = distinct;
                handler.sendMessage(message);

            }
        };
        thread.start();
    }

    @Override
    public void onHistoryUncheck(final int mode) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                Message message = new Message();
                message.arg1 = 5;
                List<HistoryData> distinct = distinctKeywords(localStore.queryHistoryRecent(mode), mode);
                message.obj = distinct;
                handler.sendMessage(message);


            }
        };
        thread.start();
    }

    @Override
    public void onHistoryDelete(final int mode) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                distinctKeywords(localStore.queryHistoryFrequent(mode), mode);

                Message message = new Message();
                message.arg1 = 6;
                List<HistoryData> distinct = distinctKeywords(localStore.queryHistoryFrequent(mode), mode);
                message.obj = distinct;
                handler.sendMessage(message);
            }
        };
        thread.start();
    }

    @Override
    public void onHistoryEdit(final int mode) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                {
                    distinctKeywords(localStore.queryHistoryPinned(mode), mode);

                    Message message = new Message();
                    message.arg1 = 7;
                    List<HistoryData> distinct = distinctKeywords(localStore.queryHistoryPinned(mode), mode);
                    message.obj = distinct;
                    handler.sendMessage(message);
                }
            }
        };
        thread.start();
    }

    @Override
    public void clearHistory() {

        // Each of these seven methods sets one fixed mode number, from 1 to 7, on the store and
        // does nothing else. What a mode selects is decided by the store.
        localStore.setMode(1);
    }

    @Override
    public void showEmptyHistory() {

        localStore.setMode(2);
    }

    @Override
    public void showHistoryLoading() {

        localStore.setMode(3);
    }

    @Override
    public void hideHistoryLoading() {

        localStore.setMode(4);
    }

    @Override
    public void showHistoryMenu() {

        localStore.setMode(5);
    }

    @Override
    public void hideHistoryMenu() {

        localStore.setMode(6);
    }

    @Override
    public void refreshHistory() {

        localStore.setMode(7);
    }

    @Override
    public void initModel() {
        localStore = new LocalHistoryStore();
        remoteModel = new DataModel();
    }


    /**
     * Keeps the first entry for each keyword in input order and stops once maxCount entries are
     * kept. Example: keywords a, b, a, c with maxCount 2 give a, b. The size check runs after an
     * add, so a maxCount of zero or less still keeps one entry when the list is non-empty. An
     * empty list stays empty.
     */
    private List<HistoryData> distinctKeywords(List<HistoryData> list, int maxCount) {
        Set<String> keywords = new HashSet<>();
        List<HistoryData> results = new ArrayList<>();
        for (HistoryData data : list) {
            if (keywords.add(data.getKeyWord())) {
                results.add(data);
            }
            if (results.size() >= maxCount) {
                break;
            }
        }
        // The caller's list is rewritten in place, so the store must return a mutable list; the
        // same instance is returned.
        list.clear();
        list.addAll(results);
        return list;
    }

    /**
     * Appends remote keywords to history until history reaches maxCount. Each new entry gets
     * count, the parsed search time and true. Duplicates are tracked only among the remote
     * entries. Example: history of size 8, maxCount 10 and remote x, y, x, z add x and y; the
     * second x is a duplicate and z finds the list full.
     */
    private List<HistoryData> appendServerKeywords(List<HistoryData> history, List<SearchKeywordListData.UserSearchListData> remote,
                                                   int maxCount, int count) {
        Set<String> keywords = new HashSet<>();
        for (SearchKeywordListData.UserSearchListData keywordData : remote) {
            if (history.size() < maxCount) {
                if (keywords.add(keywordData.getKeyword())) {
                    HistoryData data = new HistoryData(
                            count,
                            keywordData.getKeyword(),
                            parseTimestamp(keywordData.getSearchTime()),
                            true);
                    history.add(data);
                }
            }
        }
        return history;
    }

    /**
     * Parses text of the form yyyy-MM-dd HH:mm:ss in the default time zone into epoch
     * milliseconds. Text that fails to parse prints the stack trace and yields 0. A new
     * SimpleDateFormat is made on each call because the class keeps state while parsing and can't
     * be shared across threads.
     */
    public long parseTimestamp(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }
}
