/*
 * Maps HistoryData objects to rows of the HISTORY_DATA SQLite table for greenDAO. Properties fixes
 * the column order 0–4. createTable, bindValues (1-based indexes) and both readEntity methods
 * (cursor offset + 0..4) all follow that order, so a column change must update every one of them
 * together. The Long key is the autoincrement _id, which is written back into the entity after
 * insert.
 */
package com.ralderio.buyer.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralderio.buyer.entity.HistoryData;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "HISTORY_DATA".
 */
public class HistoryDataDao extends AbstractDao<HistoryData, Long> {

    public static final String TABLENAME = "HISTORY_DATA";

    /**
     * Properties of entity HistoryData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal must equal its column's cursor offset and its bind index minus
         * one.
         */
        public final static Property ID = new Property(0, Long.class, "id", true, "_id");
        public final static Property FLAG = new Property(1, Integer.class, "flag", false, "FLAG");
        public final static Property KEY_WORD = new Property(2, String.class, "keyWord", false, "KEY_WORD");
        public final static Property TIME = new Property(3, Long.class, "time", false, "TIME");
        public final static Property IS_SHOW = new Property(4, Boolean.class, "isShow", false, "IS_SHOW");
    }


    public HistoryDataDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite never reuses the _id of a deleted row for a new one.
        db.execSQL("CREATE TABLE " + constraint + "'HISTORY_DATA' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FLAG' INTEGER," + // 1: flag
                "'KEY_WORD' TEXT," + // 2: keyWord
                "'TIME' INTEGER," + // 3: time
                "'IS_SHOW' INTEGER);"); // 4: isShow
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HISTORY_DATA'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HistoryData entity) {
        // The statement is reused, so bindings are cleared first. A null field then leaves its
        // slot unbound, which SQLite stores as NULL. Without the clear, that slot would keep the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite assigns the next rowid on insert.
            stmt.bindLong(1, id);
        }
 
        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(2, flag);
        }
 
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(3, keyWord);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
 
        Boolean isShow = entity.getIsShow();
        if (isShow != null) {
            // Boolean is stored as INTEGER: true becomes 1 and false becomes 0.
            stmt.bindLong(5, isShow ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the columns start partway into a cursor, such as one that joins other
        // tables.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HistoryData readEntity(Cursor cursor, int offset) {
        // Any nonzero IS_SHOW value reads back as true, and a NULL column gives a null field
        // rather than a default.
        HistoryData entity = new HistoryData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // flag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // keyWord
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // isShow
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistoryData entity, int offset) {
        // Fills an existing object instead of creating one, using the same offsets and null rules
        // as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFlag(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setKeyWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIsShow(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected Long updateKeyAfterInsert(HistoryData entity, long rowId) {
        // The insert's rowId becomes the id, so after an insert into an empty table,
        // entity.getId() returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HistoryData entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
