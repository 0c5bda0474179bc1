/*
 * Implements HistoryStore on the greenDAO HISTORY_DATA table. contains inserts or refreshes a
 * keyword, the six query methods share one query that differs only in its flag, and setMode
 * deletes one flag's rows. Each call takes the DAO afresh from the application's session.
 */
package app.data;

import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.dao.HistoryDataDao;
import com.ralderio.buyer.entity.HistoryData;

import java.util.List;

import app.model.HistoryStore;

/**
 * Search history kept in the local database (table HISTORY_DATA), one row per flag and keyword.
 */
public class LocalHistoryStore implements HistoryStore {

    private HistoryDataDao getDao() {
        return RalderioApplication.getDaoSession().getHistoryDataDao();
    }

    @Override
    public boolean contains(HistoryData data) {
        HistoryDataDao dao = getDao();
        List<HistoryData> saved = dao.queryBuilder()
                .where(HistoryDataDao.Properties.FLAG.eq(data.getFlag()),
                        HistoryDataDao.Properties.KEY_WORD.eq(data.getKeyWord()))
                .list();
        // When no row has this flag and keyword, the given object is inserted and false is
        // returned.
        if (saved.isEmpty()) {
            dao.insert(data);
            return false;
        }
        // Otherwise only the first match takes the new time and show flag, so a search repeated
        // later moves to the top of the time-ordered list.
        HistoryData old = saved.get(0);
        old.setTime(data.getTime());
        old.setIsShow(data.getIsShow());
        dao.update(old);
        return true;
    }

    private List<HistoryData> query(int flag, int limit) {
        // Hidden rows (IS_SHOW false) are left out, and results run newest first and stop at
        // limit, so 15 shown rows with limit 10 give the 10 newest.
        return getDao().queryBuilder()
                .where(HistoryDataDao.Properties.FLAG.eq(flag),
                        HistoryDataDao.Properties.IS_SHOW.eq(true))
                .orderDesc(HistoryDataDao.Properties.TIME)
                .limit(limit)
                .list();
    }

    @Override
    public List<HistoryData> queryHistory(int limit) {
        return query(HistoryData.WHOLESALE_FLAG, limit);
    }

    @Override
    public List<HistoryData> queryHistoryByTime(int limit) {
        return query(HistoryData.BIG_FLAG, limit);
    }

    @Override
    public List<HistoryData> queryHistoryByName(int limit) {
        return query(HistoryData.STORE_FLAG, limit);
    }

    @Override
    public List<HistoryData> queryHistoryRecent(int limit) {
        return query(HistoryData.AREA_MARKET_FLAG, limit);
    }

    @Override
    public List<HistoryData> queryHistoryFrequent(int limit) {
        return query(HistoryData.SUPPLY_MESSAGE_FLAG, limit);
    }

    @Override
    public List<HistoryData> queryHistoryPinned(int limit) {
        return query(HistoryData.BUY_MESSAGE_FLAG, limit);
    }

    @Override
    public void setMode(int flag) {
        // Deletes every row of the flag, shown or not, directly in the database, without detaching
        // entities the session already holds.
        getDao().queryBuilder()
                .where(HistoryDataDao.Properties.FLAG.eq(flag))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
