/*
 * Maps MessageIM objects to rows of the MESSAGE_IM table and back for greenDAO, keyed by the
 * message GUID string. The same seventeen-column order is used by the Properties ordinals, the
 * CREATE TABLE text, the 1-based statement bindings in bindValues and the 0-based cursor offsets
 * in readEntity and updateEntity. A column added or moved therefore has to change all four
 * together. Every field is nullable in the object and written as SQL NULL when null, and Boolean
 * fields travel as INTEGER 1 or 0.
 */
package com.ralderio.buyer.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralderio.buyer.entity.MessageIM;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MESSAGE_IM".
*/
public class MessageIMDao extends AbstractDao<MessageIM, String> {

    /**
     * Table name as greenDAO's base classes see it; the SQL in createTable and dropTable spells
     * the name out separately, so a rename must touch all three.
     */
    public static final String TABLENAME = "MESSAGE_IM";

    /**
     * Properties of entity MessageIM.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, property name, whether it is the primary
         * key, and its column name; the ordinal equals the column's cursor offset, so ordinal 12
         * is MESSAGE.
         */
        public final static Property userId = new Property(0, Integer.class, "UserId", false, "USER_ID");
        /**
         * The only property flagged as primary key, which is why readKey and getKey work with the
         * GUID and not a numeric row id.
         */
        public final static Property messageGuid = new Property(1, String.class, "MessageGuid", true, "MESSAGE_GUID");
        public final static Property senderImuid = new Property(2, String.class, "SenderIMUID", false, "SENDER_IMUID");
        public final static Property senderPersonId = new Property(3, Integer.class, "SenderPersonId", false, "SENDER_PERSON_ID");
        public final static Property receiverImuid = new Property(4, String.class, "ReceiverIMUID", false, "RECEIVER_IMUID");
        public final static Property receiverPersonId = new Property(5, Integer.class, "ReceiverPersonId", false, "RECEIVER_PERSON_ID");
        public final static Property senderName = new Property(6, String.class, "SenderName", false, "SENDER_NAME");
        public final static Property senderShopName = new Property(7, String.class, "SenderShopName", false, "SENDER_SHOP_NAME");
        /**
         * Declared Boolean but stored in an INTEGER column as 1 or 0; see bindValues and
         * readEntity for the conversion.
         */
        public final static Property senderIsOpenShop = new Property(8, Boolean.class, "SenderIsOpenShop", false, "SENDER_IS_OPEN_SHOP");
        public final static Property receiverName = new Property(9, String.class, "ReceiverName", false, "RECEIVER_NAME");
        public final static Property receiverShopName = new Property(10, String.class, "ReceiverShopName", false, "RECEIVER_SHOP_NAME");
        public final static Property receiverIsOpenShop = new Property(11, Boolean.class, "ReceiverIsOpenShop", false, "RECEIVER_IS_OPEN_SHOP");
        public final static Property message = new Property(12, String.class, "Message", false, "MESSAGE");
        public final static Property sendTime = new Property(13, String.class, "SendTime", false, "SEND_TIME");
        public final static Property sendTimeTicks = new Property(14, Long.class, "SendTimeTicks", false, "SEND_TIME_TICKS");
        public final static Property mode = new Property(15, Integer.class, "Mode", false, "MODE");
        public final static Property state = new Property(16, Integer.class, "State", false, "STATE");
    };


    public MessageIMDao(DaoConfig config) {
        super(config);
    }
    
    public MessageIMDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'MESSAGE_IM'
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MESSAGE_GUID is TEXT PRIMARY KEY NOT NULL, so an insert with a null GUID fails, and a
        // second insert with the same GUID breaks the unique key; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'MESSAGE_IM' (" + //
                "'USER_ID' INTEGER," + // 0: UserId
                "'MESSAGE_GUID' TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 1: MessageGuid
                "'SENDER_IMUID' TEXT," + // 2: SenderIMUID
                "'SENDER_PERSON_ID' INTEGER," + // 3: SenderPersonId
                "'RECEIVER_IMUID' TEXT," + // 4: ReceiverIMUID
                "'RECEIVER_PERSON_ID' INTEGER," + // 5: ReceiverPersonId
                "'SENDER_NAME' TEXT," + // 6: SenderName
                "'SENDER_SHOP_NAME' TEXT," + // 7: SenderShopName
                "'SENDER_IS_OPEN_SHOP' INTEGER," + // 8: SenderIsOpenShop
                "'RECEIVER_NAME' TEXT," + // 9: ReceiverName
                "'RECEIVER_SHOP_NAME' TEXT," + // 10: ReceiverShopName
                "'RECEIVER_IS_OPEN_SHOP' INTEGER," + // 11: ReceiverIsOpenShop
                "'MESSAGE' TEXT," + // 12: Message
                "'SEND_TIME' TEXT," + // 13: SendTime
                "'SEND_TIME_TICKS' INTEGER," + // 14: SendTimeTicks
                "'MODE' INTEGER," + // 15: Mode
                "'STATE' INTEGER);"); // 16: State
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MESSAGE_IM'";
        db.execSQL(sql);
    }

    /**
     * Statement parameters are 1-based, so the field at ordinal n binds to index n + 1; the GUID
     * at ordinal 1 goes to index 2.
     */
    protected void bindValues(SQLiteStatement stmt, MessageIM entity) {
        // Clearing first means every parameter skipped below is NULL instead of a value left from
        // an earlier use of the same statement.
        stmt.clearBindings();
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String messageGuid = entity.getMessageGuid();
        // A null GUID leaves index 2 NULL, which the NOT NULL primary key rejects when the insert
        // runs.
        if (messageGuid != null) {
            stmt.bindString(2, messageGuid);
        }
 
        String senderIMUID = entity.getSenderIMUID();
        if (senderIMUID != null) {
            stmt.bindString(3, senderIMUID);
        }
 
        Integer senderPersonId = entity.getSenderPersonId();
        if (senderPersonId != null) {
            stmt.bindLong(4, senderPersonId);
        }
 
        String receiverIMUID = entity.getReceiverIMUID();
        if (receiverIMUID != null) {
            stmt.bindString(5, receiverIMUID);
        }
 
        Integer receiverPersonId = entity.getReceiverPersonId();
        if (receiverPersonId != null) {
            stmt.bindLong(6, receiverPersonId);
        }
 
        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(7, senderName);
        }
 
        String senderShopName = entity.getSenderShopName();
        if (senderShopName != null) {
            stmt.bindString(8, senderShopName);
        }
 
        Boolean senderIsOpenShop = entity.getSenderIsOpenShop();
        if (senderIsOpenShop != null) {
            // true binds 1 and false binds 0; readEntity turns any non-zero stored value back into
            // true.
            stmt.bindLong(9, senderIsOpenShop ? 1l: 0l);
        }
 
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(10, receiverName);
        }
 
        String receiverShopName = entity.getReceiverShopName();
        if (receiverShopName != null) {
            stmt.bindString(11, receiverShopName);
        }
 
        Boolean receiverIsOpenShop = entity.getReceiverIsOpenShop();
        if (receiverIsOpenShop != null) {
            stmt.bindLong(12, receiverIsOpenShop ? 1l: 0l);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(13, message);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(14, sendTime);
        }
 
        Long sendTimeTicks = entity.getSendTimeTicks();
        if (sendTimeTicks != null) {
            stmt.bindLong(15, sendTimeTicks);
        }
 
        Integer mode = entity.getMode();
        if (mode != null) {
            stmt.bindLong(16, mode);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(17, state);
        }
    }

    /**
     * The key is read at offset + 1 because MESSAGE_GUID is the second column; with offset 0 that
     * is cursor column 1.
     */
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /**
     * Builds a new entity from the seventeen columns starting at offset, passing them to the
     * constructor in ordinal order; a NULL column becomes a null field rather than 0 or false.
     */
    public MessageIM readEntity(Cursor cursor, int offset) {
        MessageIM entity = new MessageIM( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageGuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // senderIMUID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // senderPersonId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // receiverIMUID
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // receiverPersonId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // senderName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // senderShopName
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // senderIsOpenShop
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // receiverName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // receiverShopName
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // receiverIsOpenShop
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // message
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sendTime
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // sendTimeTicks
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // mode
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // state
        );
        return entity;
    }

    /**
     * Refills an existing entity instead of creating a new one, by handing off to updateEntity.
     */
    @Override
    public void readEntity(Cursor cursor, MessageIM entity, int offset) {
        updateEntity(cursor, entity, offset);
    }
     
    /**
     * Overwrites every field, including the GUID key, from the cursor row, so a field whose column
     * is NULL is set to null rather than keeping its old value.
     */
    public void updateEntity(Cursor cursor, MessageIM entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setMessageGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSenderIMUID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSenderPersonId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setReceiverIMUID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReceiverPersonId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSenderName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSenderShopName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // getShort(...) != 0 maps a stored 1 to true and 0 to false, while a NULL column gives
        // null, not false.
        entity.setSenderIsOpenShop(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setReceiverName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReceiverShopName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReceiverIsOpenShop(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setMessage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSendTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSendTimeTicks(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setMode(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setState(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
     }

    /**
     * rowId is not used because the key is the GUID the caller already set, so the entity is left
     * unchanged after insert.
     */
    protected String updateKeyAfterInsert(MessageIM entity, long rowId) {
        return entity.getMessageGuid();
    }

    /**
     * Returns null for a null entity as well as for an entity with no GUID.
     */
    public String getKey(MessageIM entity) {
        if(entity != null) {
            return entity.getMessageGuid();
        } else {
            return null;
        }
    }
    

    /**
     * Returning true tells the base DAO that objects of this class may be changed in place, such
     * as having their key set after insert.
     */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
