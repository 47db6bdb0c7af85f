/*
 * Keeps location fixes in the SQLite table Trajectory so they are kept while offline, one row per
 * fix with partyId, coordinates, time and location type. The constructor builds the helper and
 * opens db. Synchronized methods insert a fix, count rows, read one row, and delete rows by gid or
 * all at once. rawQuery, execSQL and insert pass SQL straight to the same connection.
 */
package com.bradeno.android.dba;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bradeno.common.util.StringTools;
import com.bradeno.manager.location.Locationentry;

/**
 *
 * @description 轨迹记录类
 * <br>功能描述:记录轨迹，离线数据保存
 */

/**
*轨迹表中保存
*1.partyId
*2.经度
*3.纬度
*4.locType 定位类型
*5.时间
*/
public class Trajectory_database {

	private static final String TAG = "DBAdapter";
	/**
	 * Coordinates and time are TEXT columns, so custom queries compare them as strings.
	 */
	private static final String CREATE_RECORD_TABLE = "CREATE TABLE IF NOT EXISTS Trajectory(gid INTEGER PRIMARY KEY AUTOINCREMENT,latitude TEXT ,longitude TEXT ,realtime TEXT,locType TEXT,partyId  TEXT )";
	private static String DB_NAME = "TrajectoryDba";
	/**
	 * Changing DB_VERSION triggers onUpgrade, which drops Trajectory along with all stored points.
	 */
	private static int DB_VERSION = 17;
	private SQLiteDatabase db;

	private final Context context;

	private DatabaseHelper DBHelper;

	public Trajectory_database(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
		open();
	}

	// 打开数据库
	public Trajectory_database open() throws SQLException {
		db = DBHelper.getReadableDatabase();
		Log.i("", "getWritableDatabase");
		return this;
	}

	// 关闭数据库
	public void close() {
		DBHelper.close();
	}

	/**
	 * 保存一条轨迹数据
	 * @param location
	 * @return boolean
	 */
	public synchronized boolean saveRecord(Locationentry location) {
		// When StringTools.isnotString rejects the partyId, nothing is written and false is
		// returned.
		if (!StringTools.isnotString(location.getPartyId())) {
			return false;
		}
		ContentValues cv = new ContentValues();
		cv.put("latitude", location.getLatitude());
		cv.put("longitude", location.getLongitude());
		cv.put("realtime", location.getDatetime());
		cv.put("locType", location.getLocType());
		cv.put("partyId", location.getPartyId());
		// insert returns -1 on failure, so true means a row was added.
		return db.insert("Trajectory", null, cv) > 0;

	}

	/**
	 * The caller must close the returned cursor; the lock is released on return, so reading the
	 * cursor is not serialized with other methods.
	 */
	public synchronized Cursor rawQuery(String sql, String[] agrs) {
		return db.rawQuery(sql, agrs);
	}

	// 删除一条轨迹请求
	public synchronized boolean deleteRecordById(int rid) {
		String where = "gid=?";
		String[] whereValue = { rid + "" };
		return db.delete("Trajectory", where, whereValue) > 0;

	}

	// 获取一条轨迹记录
	public synchronized Locationentry getLocationentry() {
		Locationentry lo = null;
		Cursor c = null;
		try {
			// partyId is not selected, so the returned entry has none, and limit 1 without ORDER
			// BY picks whichever row SQLite returns first.
			c = db.rawQuery(
					"SELECT gid,latitude,longitude,realtime,locType FROM Trajectory limit 1 ",
					null);
			while (c.moveToNext()) {
				lo = new Locationentry();
				// The integer key becomes text, for example 42 becomes "42".
				lo.setGid(String.valueOf(c.getInt(0)));
				// String.valueOf turns a NULL column into the text "null", unlike realtime and
				// locType, which stay null.
				lo.setLatitude(String.valueOf(c.getString(1)));
				lo.setLongitude(String.valueOf(c.getString(2)));
				lo.setDatetime(c.getString(3));
				lo.setLocType(c.getString(4));

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();

		}
		// Null when the table is empty or the query throws.
		return lo;
	}

	// 获取轨迹条数
	public synchronized int getall() {
		int i = 0;
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT count(*) FROM Trajectory ", null);
			if (c.moveToNext()) {
				i = c.getInt(0);
			}
		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}
		// 0 when the table is empty; any exception is discarded silently.
		return i;
	}

	// 删除所有轨迹表内数据
	public synchronized boolean deletAll() {
		// False when the table was already empty, since delete returns the count of removed rows.
		return db.delete("Trajectory", null, null) > 0;
	}

	public synchronized void execSQL(String updatesql, String[] bindArgs) {
		// Runs a statement with bound arguments on the shared connection while holding the
		// instance lock.
		db.execSQL(updatesql, bindArgs);
	}

	public synchronized long insert(String table, String nullColumnHack,
			ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_RECORD_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + "," + "which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS Trajectory");
			onCreate(db);
		}
	}
}
