/*
 * Gives one unit of work its own DAO instances for the message and history tables, built from the
 * configs DaoMaster registered. Each config is cloned before its identity scope is set, so each
 * session's cached objects stay apart from other sessions. clearCaches empties both scopes.
 */
package com.ralderio.buyer.dao;

import android.database.sqlite.SQLiteDatabase;

import com.ralderio.buyer.entity.HistoryData;
import com.ralderio.buyer.entity.MessageIM;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public class DaoSession extends de.greenrobot.dao.AbstractDaoSession {

    private final de.greenrobot.dao.internal.DaoConfig messageIMDaoConfig;
    private final de.greenrobot.dao.internal.DaoConfig historyDataDaoConfig;

    private final MessageIMDao messageIMDao;
    private final HistoryDataDao historyDataDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, de.greenrobot.dao.internal.DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold MessageIMDao.class, which DaoMaster's constructor registers; otherwise
        // get returns null and the clone call throws.
        messageIMDaoConfig = daoConfigMap.get(MessageIMDao.class).clone();
        messageIMDaoConfig.initIdentityScope(type);

        historyDataDaoConfig = daoConfigMap.get(HistoryDataDao.class).clone();
        historyDataDaoConfig.initIdentityScope(type);

        messageIMDao = new MessageIMDao(messageIMDaoConfig, this);
        historyDataDao = new HistoryDataDao(historyDataDaoConfig, this);

        // Registering by entity class lets the base session route generic calls for a MessageIM or
        // HistoryData object to the matching DAO.
        registerDao(MessageIM.class, messageIMDao);
        registerDao(HistoryData.class, historyDataDao);
    }
    
    public void clearCaches() {
        messageIMDaoConfig.getIdentityScope().clear();
        historyDataDaoConfig.getIdentityScope().clear();
    }

    public MessageIMDao getMessageIMDao() {
        return messageIMDao;
    }

    public HistoryDataDao getHistoryDataDao() {
        return historyDataDao;
    }

}
