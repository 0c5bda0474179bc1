/*
 * Sets up the SQLite schema for the message and history tables and hands out sessions over one
 * open database. The static create and drop helpers delegate to each DAO in a fixed order. The
 * open helpers call those helpers when Android creates or upgrades the file. The constructor
 * registers the same two DAO classes so that newSession can build a DaoSession from their configs.
 */
package com.ralderio.buyer.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 5).
*/ 
public class DaoMaster extends de.greenrobot.dao.AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper, so raising it makes an existing database file go through
     * onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 5;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        MessageIMDao.createTable(db, ifNotExists);
        HistoryDataDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        MessageIMDao.dropTable(db, ifExists);
        HistoryDataDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because it supplies only onCreate, so each subclass must decide how onUpgrade
     * treats existing data.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in both tables is lost here; a database at version 4 opened with this
            // helper comes back with empty tables at version 5.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MessageIMDao.class);
        registerDaoClass(HistoryDataDao.class);
    }
    
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    

}
