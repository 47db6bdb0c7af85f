/*
 * Stores location fixes in a local SQLite table named Trajectory and reads them back as
 * Locationentry objects. The constructor builds the nested SQLiteOpenHelper and calls open() at
 * once, so every instance holds a database handle before its first call. Save, read and delete-all
 * are synchronized on the instance, so calls made through one object never overlap.
 */
package com.ixlaria.dba;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bradeno.manager.location.Locationentry;

import java.util.ArrayList;
import java.util.List;

public class Trajectory_database {
	private static String DB_NAME = "TrajectoryDba";

	/**
	 * Raising this number makes the helper run onUpgrade on the next open, which drops every
	 * stored row.
	 */
	private static int DB_VERSION = 10;
	private SQLiteDatabase db;

	private final Context context;

	private DatabaseHelper DBHelper;

	public Trajectory_database(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
		open();
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Coordinates and time are stored as TEXT. gid is AUTOINCREMENT, so ids start at 1 and
			// are not reused after deletes.
			db.execSQL("CREATE TABLE IF NOT EXISTS Trajectory(gid INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "latitude TEXT ,"
					+ "longitude TEXT ,"
					+ "realtime TEXT,"
					+ "locType TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w("DBAdapter", "Upgrading database from version " + oldVersion
					+ " to " + newVersion + ","
					+ "which will destroy all old data");
			// Data is not migrated: the table is dropped and rebuilt empty whatever the old
			// version was.
			db.execSQL("DROP TABLE IF EXISTS Trajectory");
			onCreate(db);
		}
	}

	public Trajectory_database open() throws SQLException {
		db = DBHelper.getReadableDatabase();
		Log.i("", "getWritableDatabase");
		return this;
	}

	public synchronized boolean saveRecord(Locationentry Locationentry) {
		ContentValues cv = new ContentValues();
		cv.put("latitude", Locationentry.getLatitude());
		cv.put("longitude", Locationentry.getLongitude());
		cv.put("realtime", Locationentry.getDatetime());
		cv.put("locType", Locationentry.getLocType());
		// insert returns the new row id, or -1 on failure. Since gid starts at 1, a result above 0
		// means the row was written.
		if (db.insert("Trajectory", null, cv) > 0)
			return true;
		else {
			// After a failed insert the handle stays open, so later calls on this instance
			// still work.
			return false;
		}
	}

	public synchronized List<Locationentry> getRecord() {
		List<Locationentry> list = new ArrayList<Locationentry>();
		Locationentry lo;
		Cursor c = db
				.rawQuery(
						"SELECT gid,latitude,longitude,realtime,locType FROM Trajectory ",
						null);
		// Columns are read by position, so indexes 0 to 4 must follow the SELECT list order. An
		// empty table returns an empty list, not null.
		while (c.moveToNext()) {
			lo = new Locationentry();
			lo.setGid(String.valueOf(c.getInt(0)));
			// String.valueOf turns a NULL column into the text "null", for example a missing
			// latitude.
			lo.setLatitude(String.valueOf(c.getString(1)));
			lo.setLongitude(String.valueOf(c.getString(2)));
			lo.setDatetime(c.getString(3));
			lo.setLocType(c.getString(4));
			list.add(lo);
		}
		c.close();
		return list;
	}

	public synchronized boolean deletAll() {
		// Returns false when the table was already empty, because no rows were removed.
		return db.delete("Trajectory", null, null) > 0;
	}

}
