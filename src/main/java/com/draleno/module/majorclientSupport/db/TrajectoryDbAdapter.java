/*
 * Wraps the database that CityDBHelper opens and hands queries, statements and inserts straight to
 * it. Call open() first, since before it the other methods have no database, and call close()
 * afterwards.
 */
package com.draleno.module.majorclientSupport.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bradeno.manager.addressLiabray.CityDBHelper;

/** The address database (CityDBHelper's city.db), opened on demand. */
public class TrajectoryDbAdapter {

    private final Context context;
    private SQLiteDatabase db;

    public TrajectoryDbAdapter(Context context) {
        this.context = context;
    }

    public TrajectoryDbAdapter open() {
        // An already open database is reused, so repeated open() calls open no second handle,
        // while one closed elsewhere is opened again.
        if (db == null || !db.isOpen()) {
            db = new CityDBHelper().openDatabase(context);
        }
        return this;
    }

    public Cursor query(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    public void execSql(String sql, Object[] args) {
        db.execSQL(sql, args);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public void close() {
        if (db != null) {
            db.close();
            // Clearing the field lets a later open() start again.
            db = null;
        }
    }
}
