/*
 * Maps RecordInfoUtil records to rows of one SQLite table for greenDAO. Properties lists each
 * column with its ordinal, createTable makes the table, bindValues writes an entity into an insert
 * or update statement, and readEntity rebuilds one from a cursor row. Each Property's ordinal is
 * both its statement position minus one and its offset within a cursor row, so the three must stay
 * in the same order. greenDAO's generic insert, load, update and delete methods call these
 * overrides, and nothing here runs SQL except createTable.
 */
package com.draleno.module.majorclientSupport.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECORD_INFO_UTIL" (推送消息记录).
 */
public class RecordInfoUtilDao extends AbstractDao<RecordInfoUtil, Long> {

    public static final String TABLENAME = "RECORD_INFO_UTIL";

    /**
     * Property arguments are the ordinal, the Java type, the entity field name, whether it is the
     * primary key, and the column name; only Id is the key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Datetime = new Property(2, String.class, "datetime", false, "DATETIME");
        public final static Property IsPersonal = new Property(3, Boolean.class, "isPersonal", false, "IS_PERSONAL");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property TradeNumber = new Property(5, String.class, "tradeNumber", false, "TRADE_NUMBER");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property Extra = new Property(7, String.class, "extra", false, "EXTRA");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property Description = new Property(9, String.class, "description", false, "DESCRIPTION");
        public final static Property Owner = new Property(10, String.class, "owner", false, "OWNER");
        public final static Property Message = new Property(11, String.class, "message", false, "MESSAGE");
    }

    public RecordInfoUtilDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * A false ifNotExists makes the statement fail if the table already exists; DaoManager passes
     * false because it calls this only when the database file is new.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key is AUTOINCREMENT, so SQLite never reuses the id of a deleted row. IS_PERSONAL is
        // an INTEGER holding 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_INFO_UTIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TITLE\" TEXT" + "," +
                "\"DATETIME\" TEXT" + "," +
                "\"IS_PERSONAL\" INTEGER" + "," +
                "\"TYPE\" TEXT" + "," +
                "\"TRADE_NUMBER\" TEXT" + "," +
                "\"STATUS\" TEXT" + "," +
                "\"EXTRA\" TEXT" + "," +
                "\"CONTENT\" TEXT" + "," +
                "\"DESCRIPTION\" TEXT" + "," +
                "\"OWNER\" TEXT" + "," +
                "\"MESSAGE\" TEXT" + ");");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, RecordInfoUtil entity) {
        // Statements are reused between entities, so earlier values are cleared first, and a field
        // left unbound because it is null is written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so the insert gets NULL for _id and SQLite assigns the next
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(3, datetime);
        }
        Boolean isPersonal = entity.getIsPersonal();
        if (isPersonal != null) {
            // true is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(4, isPersonal ? 1L : 0L);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        String tradeNumber = entity.getTradeNumber();
        if (tradeNumber != null) {
            stmt.bindString(6, tradeNumber);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(8, extra);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(11, owner);
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(12, message);
        }
    }

    /**
     * Does the same binding for the Android SQLiteStatement form that greenDAO may use; any change
     * to one of the two methods must be made in the other.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, RecordInfoUtil entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(3, datetime);
        }
        Boolean isPersonal = entity.getIsPersonal();
        if (isPersonal != null) {
            stmt.bindLong(4, isPersonal ? 1L : 0L);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
        String tradeNumber = entity.getTradeNumber();
        if (tradeNumber != null) {
            stmt.bindString(6, tradeNumber);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(8, extra);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(11, owner);
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(12, message);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the row, and a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected RecordInfoUtil readEntity(Cursor cursor, int offset) {
        RecordInfoUtil entity = new RecordInfoUtil();
        // Creates an empty entity and fills it through the overload below, so both read paths stay
        // the same.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, RecordInfoUtil entity, int offset) {
        // offset is the cursor index of the _id column, and the property with ordinal n is read at
        // offset + n. Every NULL column becomes null in the entity.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDatetime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any non-zero value reads as true, so 1 and 5 both give true and 0 gives false.
        entity.setIsPersonal(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTradeNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExtra(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOwner(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMessage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(RecordInfoUtil entity, long rowId) {
        // Writes the row id SQLite assigned into the entity, so a later update or delete of the
        // same object addresses that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(RecordInfoUtil entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(RecordInfoUtil entity) {
        // greenDAO's save() relies on this: with an id it updates, and without one it inserts.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update methods be used on these records.
        return true;
    }
}
