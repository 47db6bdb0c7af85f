/*
 * Stores and reads a user's recently chosen addresses in the tb_history_address table through the
 * shared Global.database handle. Saving an address either refreshes the timestamp of an identical
 * row or inserts a new one. Reading returns the six newest rows for a given user, dispatch type
 * and tag. Each public method calls helper.open() before it touches the database.
 */
package com.bradeno.manager.addressLiabray;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bradeno.android.dba.Trajectory_database;
import com.bradeno.common.transxmpp.Global;

import java.util.ArrayList;
import java.util.List;

public class HistoryAddressDao {
    public static final String  TAG ="HistoryAddressDao" ;
	
	private static HistoryAddressDao mInstance = null ;
	private  Trajectory_database helper;
	private SQLiteDatabase db;

	public HistoryAddressDao(Context context){
		helper = new Trajectory_database(context);
	}
	/**
	 * 保存数据
	 * @param ads
	 * @return 已存在时返回1, 否则返回新插入的行ID
	 */
	public  long insertHistory(HistoryAddress ads){
		long id = 0;
		helper.open();

		Cursor cursor = null;
		try {
			// 查询该条数据是否存在,存在则更新时间戳
			// 不存在则insert
			String sql = "SELECT * FROM tb_history_address WHERE user_id=? and dispatch_address_type=? " +
					"and history_province_code= ? and history_city_code= ? and  history_county_code =? and data1= ?";
			// A row counts as the same entry when user, dispatch type, all three codes and the tag
			// (kept in column data1) match; none of these values may be null, because Android's
			// string binding rejects null arguments.
			String[] selectionArgs = { ads.user_id,ads.dispatch_address_type,ads.history_province_code, ads.history_city_code, ads.history_county_code,ads.tag};
			cursor = Global.database.rawQuery(sql, selectionArgs);
			if (cursor.moveToNext()) {
				//时间戳更新
				String updatesql = "update tb_history_address  set time_stamp = ? where user_id=? " +
						"and dispatch_address_type=? and history_province_code= ? and history_city_code=?" +
						" and  history_county_code=? and data1=?";
				// The refreshed timestamp is the current time in milliseconds as a string, so a
				// reused address moves to the top of the recent list.
				String[] agrs = {System.currentTimeMillis()+"",ads.user_id,ads.dispatch_address_type,ads.history_province_code, ads.history_city_code, ads.history_county_code,ads.tag};
				Global.database.execSQL(updatesql, agrs);
				// A fixed 1, not a row ID, signals that an existing entry was updated; the finally
				// block still closes the cursor.
				return 1 ;
			} else {
				ContentValues values = new ContentValues();
				values.put("history_province", ads.history_province);
				values.put("history_province_code", ads.history_province_code);
				values.put("history_city", ads.history_city);
				values.put("history_city_code", ads.history_city_code);
				values.put("history_county", ads.history_county);
				values.put("history_county_code", ads.history_county_code);
				values.put("user_id", ads.user_id);
				values.put("dispatch_address_type", ads.dispatch_address_type);
				// A new row keeps the caller's time_stamp as given, unlike the update branch,
				// which writes the current time.
				values.put("time_stamp", ads.time_stamp);
				values.put("data1", ads.tag);


				// SQLiteDatabase.insert returns the new row ID, or -1 if the insert fails.
				id = Global.database.insert("tb_history_address", null, values);
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return id ;
	}

	private void closeDB() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	/**
	 * 获取近期历史记录
	 */
	public List<HistoryAddress> getHistoryAddress(String operatorid,String addr_type,String tag){
		helper.open();
		List<HistoryAddress> historys = new ArrayList<HistoryAddress>() ;
		Cursor cursor = null;
		try {
			// Newest first by time_stamp, capped at six rows; an unmatched query yields an empty
			// list rather than null.
			String sql = "SELECT * FROM tb_history_address where user_id=? and dispatch_address_type=? and data1= ? ORDER BY time_stamp desc limit 6";
			String[] agrs = {operatorid,addr_type,tag} ;
			cursor = Global.database.rawQuery(sql, agrs );
			while (cursor.moveToNext()) {
				HistoryAddress ads = new HistoryAddress();

				ads.history_province = cursor.getString(cursor.getColumnIndex("history_province"));
				ads.history_province_code = cursor.getString(cursor.getColumnIndex("history_province_code"));
				ads.history_city = cursor.getString(cursor.getColumnIndex("history_city"));
				ads.history_city_code = cursor.getString(cursor.getColumnIndex("history_city_code"));
				ads.history_county = cursor.getString(cursor.getColumnIndex("history_county"));
				ads.history_county_code = cursor.getString(cursor.getColumnIndex("history_county_code"));
				ads.dispatch_address_type = cursor.getString(cursor.getColumnIndex("dispatch_address_type"));
				ads.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
				ads.time_stamp = cursor.getString(cursor.getColumnIndex("time_stamp"));
				// The tag comes back from data1, matching how insertHistory stores it.
				ads.tag = cursor.getString(cursor.getColumnIndex("data1"));
				historys.add(ads) ;
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB() ;
		}
		return historys ;
	}


	public void  updateTimestamp(HistoryAddress hads){
		helper.open();
		String[] ss = {System.currentTimeMillis()+"",hads.user_id,hads.dispatch_address_type,hads.history_province_code,hads.history_city_code,hads.history_county_code,hads.tag} ;
	}

}
