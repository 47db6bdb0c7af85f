package com.bradeno.android.dba;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bradeno.common.transxmpp.RecordInfo;
import com.bradeno.manager.location.Locationentry;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息数据库操作
 */
public class XMPPDatabase {

	private static final String DB_NAME = "XMPPDatabase";

	private static final int DB_VERSION = 9;

	private static final String TAG = "XMPPDatabase";

	private final Context context;

	private DatabaseHelper DBHelper;

	private SQLiteDatabase db;

	private static volatile XMPPDatabase instance;

	public static XMPPDatabase getInstance(Context ctx) {
		if (instance == null) {
			synchronized (XMPPDatabase.class) {
				if (instance == null) {
					instance = new XMPPDatabase(ctx);
				}
			}
		}
		return instance;
	}

	public XMPPDatabase(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
		open();
	}

	public XMPPDatabase open() throws SQLException {
		db = DBHelper.getReadableDatabase();
		Log.i("", "getWritableDatabase");
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	public synchronized boolean saveRecord(Locationentry location) {
		ContentValues cv = new ContentValues();
		cv.put("latitude", location.getLatitude());
		cv.put("longitude", location.getLongitude());
		cv.put("realtime", location.getDatetime());
		cv.put("locType", location.getLocType());
		cv.put("partyId", location.getPartyId());

		return db.insert("Trajectory", null, cv) > 0;
	}

	public synchronized boolean saveRecord(RecordInfo recordInfo) {
		ContentValues cv = new ContentValues();

		cv.put("operatorid", recordInfo.getOperatorid());
		cv.put("messagetype", recordInfo.getMessagetype());
		cv.put("apptype", recordInfo.getApptype());
		cv.put("number", recordInfo.getNumber());
		cv.put("notifytitle", recordInfo.getNotifytitle());
		cv.put("notifycontent", recordInfo.getNotifycontent());
		cv.put("datetime", recordInfo.getDatetime());
		cv.put("partyId", recordInfo.getPartyId());
		int rs = (int) db.insert("Record", null, cv);

		return rs > 0;

	}

	public synchronized boolean deleteRecordXmppById(int rid) {
		String[] args = { "" + rid };
		return db.delete("Record", "rid=?", args) > 0;
	}

	public synchronized boolean deleteRecordByFrom(String comefrom, String owner) {
		String[] args = { comefrom, owner };
		return db.delete("Record", "comefrom=? AND owner=?", args) > 0;
	}

	public synchronized boolean deleteRecord(String owner) {
		String[] args = { owner };
		return db.delete("Record", "partyId=?", args) > 0;
	}

	// 修改已读消息未读状态
	public synchronized boolean changeRecord(int rid) {
		ContentValues cv = new ContentValues();
		String[] whereVal = { "" + rid };
		cv.put("status", 0);
		return db.update("Record", cv, "rid=?", whereVal) > 0;
	}

	public synchronized List<RecordInfo> getAllRecordList(String owner, int currentPage, int pageSize, boolean excludeActivityPush) {
		List<RecordInfo> recordinfoList = new ArrayList<RecordInfo>();

		Cursor c = null;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("SELECT rid,operatorid,messagetype,apptype,number,notifytitle,datetime,notifycontent, partyId FROM Record WHERE partyId=?");
			if (excludeActivityPush) {

				sb.append(" and messagetype != 'activityPushMessage'");
			} else {

				sb.append(" and messagetype = 'activityPushMessage'");
			}

			sb.append(" ORDER BY rid DESC LIMIT " + (currentPage - 1) * pageSize + "," + pageSize);

			c = db.rawQuery(sb.toString(), new String[] { String.valueOf(owner) });
			while (c.moveToNext()) {
				RecordInfo ri = new RecordInfo();
				ri.setRid(c.getInt(0));
				ri.setOperatorid(c.getString(1));
				ri.setMessagetype(c.getString(2));
				ri.setApptype(c.getString(3));
				ri.setNumber(c.getString(4));
				ri.setNotifytitle(c.getString(5));
				ri.setDatetime(c.getString(6));
				ri.setNotifycontent(c.getString(7));
				ri.setPartyId(c.getString(8));
				recordinfoList.add(ri);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return recordinfoList;
	}

	// 获得时间段内的聊天记录
	public synchronized List<RecordInfo> getsSection(String owner, String dat1, String dat2) {
		List<RecordInfo> recordinfoList = new ArrayList<RecordInfo>();
		Cursor c = null;
		try {
			String sqlstring = "SELECT messagetype,apptype,number,notifytitle,datetime, partyId FROM Record WHERE partyId=?"
					+ " and  datetime BETWEEN ? and ?";
			c = db.rawQuery(sqlstring,
					new String[] { String.valueOf(owner), String.valueOf(dat1), String.valueOf(dat2) });

			while (c.moveToNext()) {
				RecordInfo ri = new RecordInfo();

				ri.setMessagetype(c.getString(0));
				ri.setApptype(c.getString(1));
				ri.setNumber(c.getString(2));
				ri.setNotifytitle(c.getString(3));
				ri.setDatetime(c.getString(4));
				ri.setPartyId(c.getString(5));
				recordinfoList.add(ri);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return recordinfoList;
	}

	public synchronized List<RecordInfo> getUnRecordList(String owner, int currentPage, int pageSize) {
		List<RecordInfo> recordinfoList = new ArrayList<RecordInfo>();
		Cursor c = null;

		try {
			String sqlstring = "SELECT  rid,operatorid,messagetype,apptype,number,notifytitle,datetime, partyId FROM Record "
					+ "WHERE partyId=?"
					+ " AND status='1' "
					+ "ORDER BY rid DESC LIMIT "
					+ (currentPage - 1)
					* pageSize + "," + pageSize;

			c = db.rawQuery(sqlstring, new String[] { String.valueOf(owner) });
			while (c.moveToNext()) {
				RecordInfo ri = new RecordInfo();
				ri.setRid(c.getInt(0));
				ri.setOperatorid(c.getString(1));
				ri.setMessagetype(c.getString(2));
				ri.setApptype(c.getString(3));
				ri.setNumber(c.getString(4));
				ri.setNotifytitle(c.getString(5));
				ri.setDatetime(c.getString(6));
				ri.setPartyId(c.getString(7));
				recordinfoList.add(ri);
			}
		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}

		return recordinfoList;
	}

	public synchronized int getAllRecordCount(String owner) {
		int count = 0;
		Cursor c = null;
		try {
			String sqlstring = "SELECT COUNT(*) FROM Record WHERE partyId=? ";

			c = db.rawQuery(sqlstring, new String[] { String.valueOf(owner) });

			if (c.moveToNext()) {
				count = c.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return count;
	}

	public synchronized int getUnRecordCount(String owner) {
		int count = 0;
		Cursor c = null;
		try {
			String sqlstring = "SELECT COUNT(*) FROM Record " + "WHERE partyId=? AND status='1' ";

			c = db.rawQuery(sqlstring, new String[] { String.valueOf(owner) });

			if (c.moveToNext()) {
				count = c.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return count;
	}

	public synchronized RecordInfo getRecord(int rid) {
		RecordInfo ri = null;
		Cursor c = null;

		try {
			String sqlstring = "SELECT rid,operatorid,messagetype,apptype,number,notifytitle,datetime, partyId FROM Record WHERE rid=" + rid;
			c = db.rawQuery(sqlstring, null);

			while (c.moveToNext()) {
				ri = new RecordInfo();
				ri.setRid(c.getInt(0));
				ri.setOperatorid(c.getString(1));
				ri.setMessagetype(c.getString(2));
				ri.setApptype(c.getString(3));
				ri.setNumber(c.getString(4));
				ri.setNotifytitle(c.getString(5));
				ri.setDatetime(c.getString(6));
				ri.setPartyId(c.getString(7));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return ri;
	}

	private static final String CREATE_XMPP_TABLE = "CREATE TABLE IF NOT EXISTS Record"
			+ "(rid INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "operatorid TEXT ,messagetype TEXT ,apptype TEXT ,"
			+ "number TEXT ,notifytitle TEXT ,notifycontent TEXT,datetime TEXT,partyId TEXT,"
			+ "status INTEGER DEFAULT 1"
			+ ")";

	private static final String CREATE_TRAJECTORY_TABLE = "CREATE TABLE IF NOT EXISTS Trajectory"
			+ "(gid INTEGER PRIMARY KEY AUTOINCREMENT,latitude TEXT,longitude TEXT,realtime TEXT,locType TEXT,partyId TEXT)";

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_XMPP_TABLE);
			db.execSQL(CREATE_TRAJECTORY_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
					+ ",which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS Record");
			onCreate(db);
		}
	}
}
