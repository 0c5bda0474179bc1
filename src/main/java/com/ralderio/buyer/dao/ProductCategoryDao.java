/*
 * Maps ChatSettingRecord objects to rows of the PRODUCT_CATEGORY table for greenDAO, keyed by a
 * Long row id in the _id column. The six properties, the CREATE TABLE columns, the 1-based
 * bindings and the 0-based cursor offsets all follow one order, so a column change must be made in
 * each. When an object is inserted without an id, SQLite assigns one and updateKeyAfterInsert
 * copies it into the object.
 */
package com.ralderio.buyer.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PRODUCT_CATEGORY".
*/
public class ProductCategoryDao extends AbstractDao<ChatSettingRecord, Long> {

    public static final String TABLENAME = "PRODUCT_CATEGORY";

    /**
     * Properties of entity ChatSettingRecord.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key, so readKey reads offset + 0 and getKey returns getId.
         */
        public final static Property rowId = new Property(0, Long.class, "id", true, "_id");
        public final static Property mbId = new Property(1, Integer.class, "MBID", false, "MBID");
        public final static Property mName = new Property(2, String.class, "MName", false, "MNAME");
        public final static Property pinyin = new Property(3, String.class, "PY", false, "PY");
        public final static Property mbRealName = new Property(4, String.class, "MBRealName", false, "MBREAL_NAME");
        public final static Property basId = new Property(5, Integer.class, "BasID", false, "BAS_ID");
    };


    public ProductCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public ProductCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases SQLite's rowid, and ids of
        // deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "'PRODUCT_CATEGORY' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'MBID' INTEGER," + // 1: MBID
                "'MNAME' TEXT," + // 2: MNAME
                "'PY' TEXT," + // 3: PY
                "'MBREAL_NAME' TEXT," + // 4: MBREAL_NAME
                "'BAS_ID' INTEGER);"); // 5: BAS_ID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PRODUCT_CATEGORY'";
        db.execSQL(sql);
    }

    /**
     * Each field at ordinal n binds to index n + 1, so MNAME at ordinal 2 goes to index 3.
     */
    protected void bindValues(SQLiteStatement stmt, ChatSettingRecord entity) {
        // Clearing first means any skipped parameter is NULL, not a value from an earlier use of
        // the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 NULL, and SQLite then picks the next id itself on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer mbId = entity.getMbId();
        if (mbId != null) {
            stmt.bindLong(2, mbId);
        }
 
        String mName = entity.getMName();
        if (mName != null) {
            stmt.bindString(3, mName);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(4, pinyin);
        }
 
        String mbRealName = entity.getMbRealName();
        if (mbRealName != null) {
            stmt.bindString(5, mbRealName);
        }
 
        Integer basId = entity.getBasId();
        if (basId != null) {
            stmt.bindLong(6, basId);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * A NULL column becomes a null field; for example, a row with no BAS_ID gives basId null, not
     * 0.
     */
    public ChatSettingRecord readEntity(Cursor cursor, int offset) {
        ChatSettingRecord entity = new ChatSettingRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // mbId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pinyin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mbRealName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // basId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatSettingRecord entity, int offset) {
        updateEntity(cursor, entity, offset);
    }
     
    /**
     * Overwrites all six fields, the id included, from the row starting at offset.
     */
    public void updateEntity(Cursor cursor, ChatSettingRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMbId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMbRealName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBasId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }

    /**
     * Because _id is the INTEGER PRIMARY KEY, the rowId returned by the insert is the _id value;
     * storing it makes getKey return the stored row's key afterwards. For example, an insert that
     * yields row 7 leaves getId() at 7.
     */
    protected Long updateKeyAfterInsert(ChatSettingRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity and for an entity not yet given an id.
     */
    public Long getKey(ChatSettingRecord entity) {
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
