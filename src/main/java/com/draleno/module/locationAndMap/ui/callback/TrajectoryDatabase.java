/*
 * Stores location points in a single SQLite table, Trajectory, so that they can be uploaded later
 * in batches. The constructor opens the database at once, and all reads and writes go through one
 * shared handle. save adds a row. queryAll and count feed the upload. deleteByGid removes each row
 * once the server accepts it. Most methods are synchronized on the instance, so one shared object
 * serialises access.
 */
package com.draleno.module.locationAndMap.ui.callback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.draleno.module.common.base.AppContext;
import com.draleno.module.locationAndMap.util.LocationRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹数据持久化
 */
public class TrajectoryDatabase {
	
	private static final String TAG = "DBAdapter";
	private static String DB_NAME = "TrajectoryDba";
	/**
	 * onUpgrade drops the table, so raising this number deletes every point not yet uploaded.
	 */
	private static int DB_VERSION = 20;
	private SQLiteDatabase database;
	private DatabaseHelper helper;
	/**
	 * Every value column is TEXT; gid is the only numeric column, and it is assigned by SQLite.
	 */
	private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS Trajectory ( gid INTEGER PRIMARY KEY AUTOINCREMENT,latitude TEXT , longitude TEXT , speed TEXT , realtime TEXT , locType TEXT , partyId  TEXT ,useextendcode  TEXT )";
	
	private static class DatabaseHelper extends SQLiteOpenHelper{
		public DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_SQL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ","
					+ "which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS Trajectory");
			onCreate(db);
		}
	}
		
	/**
	 * The database opens here, so open() need not be called again before use.
	 */
	public TrajectoryDatabase() {
		this.helper = new DatabaseHelper(AppContext.getContext());
		open();
	}

	public synchronized long insert(String table,String nullColumnHack,ContentValues value){
		return database.insert(table, nullColumnHack, value);
	}
	
	public synchronized Cursor rawQuery(String sql,String[] selectionArgs){
		return database.rawQuery(sql, selectionArgs);
	}
	
	/**
	 * 打开数据库连接
	 */
	
	public TrajectoryDatabase open() throws SQLException {
		// Inserts and deletes also go through this handle, even though it comes from
		// getReadableDatabase.
		database = helper.getReadableDatabase();
		Log.i("", "getWritableDatabase");
		return this;
	}

	public synchronized boolean deleteByGid(int gid){
		String[] whereArgs = {gid+""};
		return database.delete("Trajectory", "gid=?", whereArgs) > 0;
	}
	
	public synchronized boolean save(LocationRecord locationRecord){
		// A record without a partyId is refused with false, and nothing is written.
		if(TextUtils.isEmpty(locationRecord.getPartyId()))
			return false;
		ContentValues cv = new ContentValues();
		cv.put("latitude", locationRecord.getLatitude());
		cv.put("longitude", locationRecord.getLongitude());
		cv.put("speed", locationRecord.getSpeed()+"");
		cv.put("realtime", locationRecord.getDatetime());
		cv.put("locType", locationRecord.getMode());
		cv.put("useextendcode", locationRecord.getUseExtendCode());
		cv.put("partyId", locationRecord.getPartyId());
		// 插入新数据
		long id = database.insert("Trajectory", null,cv);
		// insert returns -1 on error, and AUTOINCREMENT ids start at 1, so any positive id means
		// the row was stored.
		return id > 0 ? true : false;
	}
	
	
	
	/**
	 * 关闭数据库连接
	 */
	public void close() {
		helper.close();
	}
	
	public synchronized void execSql(String sql,String[] selectionArgs){
		
		database.execSQL(sql,selectionArgs);
	}
	
	public synchronized List<LocationRecord> queryAll() {
		List<LocationRecord> records = new ArrayList<>();
		Cursor ccs = null;
			try {
				// Returns at most 500 rows and has no ORDER BY, so a batch is whatever 500 rows
				// SQLite yields first.
				ccs = database.rawQuery(
						"SELECT  gid,latitude,longitude,speed,realtime,locType,partyId,useextendcode FROM Trajectory limit 500 ",
						null);
				while (ccs.moveToNext()) {
					LocationRecord rd = new LocationRecord();
					rd.setGid(ccs.getInt(0) + "");
					// Concatenating "" turns a NULL latitude, longitude or speed into the text
					// "null"; the date, mode and party id stay null.
					rd.setLatitude(ccs.getString(1) + "");
					rd.setLongitude(ccs.getString(2) + "");
					rd.setSpeed(ccs.getString(3) + "");
					rd.setDatetime(ccs.getString(4));
					rd.setMode(ccs.getString(5));
					rd.setPartyId(ccs.getString(6));
					rd.setUseExtendCode(ccs.getString(7));
					records.add(rd);
				}
				
			} catch (Exception e) {
				// If a read fails partway, the rows read so far are still returned.
				e.printStackTrace();
			} finally {
				if (ccs != null)
					ccs.close();
			}
			return records;
	}
	
	
	/**
	 * Returns 0 both for an empty table and when the query throws.
	 */
	synchronized public int count() {
		Cursor ccs = null;
		int count =0;
		try {
			ccs = database.rawQuery("SELECT count(*) FROM Trajectory ",
					null);
			if (ccs.moveToNext()) {
				count = ccs.getInt(0);
			}
			
		} catch (Exception e) {
		
		} finally {
			if (ccs != null)
				ccs.close();
		}
		return count;
	}

}
