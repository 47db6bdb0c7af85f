/*
 * Stores error records in the SQLite table Error_log and reads them back one row at a time. The
 * constructor creates the nested SQLiteOpenHelper and opens the database at once, and every method
 * then uses the db field. The data methods are synchronized on the instance, so calls through one
 * shared object do not interleave. getErrorlog returns a row with its eid, which deleteErrorById
 * takes to remove that row.
 */
package com.bradeno.android.dba;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bradeno.common.util.L;
import com.bradeno.manager.entry.ErrorLog;

/**
 *
 * @description api接口异常日志记录类
 * <br>功能描述:api接口异常记录
 */
public class ErrorDatabase {

	private static final String TAG = "ErrorDatabase";
	/**
	 * eid is the autoincrement key and every other column is TEXT, createDate holding the
	 * yyyy-MM-dd HH:mm:ss string that ErrorHelp writes.
	 */
	private static final String CREATE_ERROR_LOG = "CREATE TABLE IF NOT EXISTS Error_log(eid INTEGER PRIMARY KEY AUTOINCREMENT,partyId  TEXT ,mobileNumber TEXT ,realName TEXT,operationSystem TEXT,phoneModelNumber TEXT,ehuodiVersion TEXT,interfaceSite TEXT,interfaceParam TEXT,exceptionData TEXT,createDate  TEXT)";
	private static String DB_NAME = "ErrorDatabase";
	/**
	 * Raising DB_VERSION makes onUpgrade drop and recreate Error_log, losing every stored row.
	 */
	private static int DB_VERSION = 1;
	private SQLiteDatabase db;

	private final Context context;

	private DatabaseHelper DBHelper;

	public ErrorDatabase(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
		open();
	}

	// 打开数据库
	public ErrorDatabase open() throws SQLException {
		// getReadableDatabase normally returns a writable database, which the insert and delete
		// rely on; calling open again only reassigns db.
		db = DBHelper.getReadableDatabase();
		Log.i("", "getWritableDatabase");
		return this;
	}

	// 关闭数据库
	public void close() {
		// After this, db is unusable until open is called again.
		DBHelper.close();
	}

	/**
	 * 保存异常记录
	 * @param err
	 * @return boolean
	 */
	public synchronized boolean saveErrorlog(ErrorLog err) {
		ContentValues cv = new ContentValues();
		cv.put("partyId", err.getPartyId());
		cv.put("mobileNumber", err.getMobileNumber());
		cv.put("realName", err.getRealName());
		cv.put("operationSystem", err.getOperationSystem());
		cv.put("phoneModelNumber", err.getPhoneModelNumber());
		cv.put("ehuodiVersion", err.getEhuodiVersion());
		cv.put("interfaceSite", err.getInterfaceSite());
		cv.put("interfaceParam", err.getInterfaceParam());
		cv.put("exceptionData", err.getExceptionData());
		cv.put("createDate", err.getCreateDate());
		// insert returns the new row id or -1 on failure, so true means a row was added.
		return db.insert("Error_log", null, cv) > 0;

	}

	// 删除异常记录
	public synchronized boolean deleteErrorById(int rid) {
		String where = "eid=?";
		String[] whereValue = { rid + "" };
		// True only if a row with that eid existed and was removed.
		return db.delete("Error_log", where, whereValue) > 0;

	}

	// 异常记录
	public synchronized ErrorLog getErrorlog() {
		ErrorLog er = null;
		Cursor c = null;
		try {
			// Without ORDER BY, limit 1 yields whichever row SQLite returns first; mobileNumber,
			// realName and createDate are not selected, so those fields stay unset on the result.
			c = db.rawQuery(
					"SELECT eid,partyId,operationSystem,phoneModelNumber,ehuodiVersion,interfaceSite ,interfaceParam,exceptionData FROM Error_log limit 1",
					null);
			while (c.moveToNext()) {
				er = new ErrorLog();
				er.setEid(c.getString(0));
				er.setPartyId(c.getString(1));
				er.setOperationSystem(c.getString(2));
				er.setPhoneModelNumber(c.getString(3));
				er.setEhuodiVersion(c.getString(4));
				er.setInterfaceSite(c.getString(5));
				er.setInterfaceParam(c.getString(6));
				er.setExceptionData(c.getString(7));

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		// Null when the table is empty or the query throws.
		return er;
	}

	// 异常记录条数
	public synchronized int geterrorall() {
		int i = 0;
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT count(*) FROM Error_log ", null);
			if (c.moveToNext()) {
				i = c.getInt(0);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (CursorIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}

		}
		// 0 when the table is empty or the query throws.
		return i;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file is first created.
			db.execSQL(CREATE_ERROR_LOG);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			L.i(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + "," + "which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS Error_log");
			onCreate(db);
		}
	}
}
