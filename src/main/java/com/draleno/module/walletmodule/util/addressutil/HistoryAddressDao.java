/*
 * Keeps a user's recently used province/city/county combinations in tb_history_address through
 * TrajectoryDbAdapter. saveAddress either refreshes the time stamp of the row matching user,
 * dispatch type, the three region codes and data1, or inserts a new row. queryRecent lists up to
 * six rows for a user, type and data1, newest time stamp first, so saving an address again moves
 * it to the front. Each method calls dbHelper.open() before querying and closes its cursor in
 * finally. closeDatabase acts on this class's own database field, not on dbHelper.
 */
package com.draleno.module.walletmodule.util.addressutil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draleno.module.majorclientSupport.db.TrajectoryDbAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryAddressDao {
    public static final String TAG = "HistoryAddressDao";

    private TrajectoryDbAdapter dbHelper;
    private static HistoryAddressDao instance = null;
    private SQLiteDatabase database;


    /**
     * Only builds the adapter; the database is opened by each method through dbHelper.open().
     */
    public HistoryAddressDao(Context context) {
        super();
        this.dbHelper = new TrajectoryDbAdapter(context);
    }

    private void closeDatabase() {
        if (this.database != null) {
            this.database.close();
            this.database = null;
        }
    }


    /**
     * 保存历史常用地址并且刷新时间
     */
    public long saveAddress(HistoryAddress2 address) {
        this.dbHelper.open();
        Cursor cursor = null;
        try {
            cursor = this.dbHelper.query(
                    "SELECT * FROM tb_history_address WHERE user_id=? and dispatch_address_type=? " +
                            "and history_province_code= ? and history_city_code= ? " +
                            "and  history_county_code =? and data1= ?",
                    new String[]{address.userId, address.dispatchAddressType, address.provinceCode, address.cityCode, address.countyCode, address.data1});
            // A matching row already exists, so only its time_stamp is rewritten with the current
            // milliseconds. The method then returns the constant 1 rather than a row id. Example:
            // the first save of an address returns what dbHelper.insert gives; saving the same
            // address again returns 1.
            if (cursor.moveToNext()) {
                this.dbHelper.execSql(
                        "update tb_history_address  set time_stamp = ? " +
                                "where user_id=? and dispatch_address_type=? and " +
                                "history_province_code= ? and history_city_code=? and  history_county_code=? and data1=?",
                        new String[]{System.currentTimeMillis() + "", address.userId, address.dispatchAddressType, address.provinceCode, address.cityCode, address.countyCode, address.data1});
                return 1;
            }
            // No row matched all seven keys, so a new row is written with names as well as codes.
            ContentValues values = new ContentValues();
            values.put("history_province", address.provinceName);
            values.put("history_province_code", address.provinceCode);
            values.put("history_city", address.cityName);
            values.put("history_city_code", address.cityCode);
            values.put("history_county", address.countyName);
            values.put("history_county_code", address.countyCode);
            values.put("user_id", address.userId);
            values.put("dispatch_address_type", address.dispatchAddressType);
            // On insert the stored time comes from the caller's address.timeStamp, not from the
            // clock, so the caller decides where a new row sorts in queryRecent.
            values.put("time_stamp", address.timeStamp);
            values.put("data1", address.data1);

            return this.dbHelper.insert("tb_history_address", null, values);

        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }


    }

    /**
     * 仅打开数据库并准备刷新时间的参数，不执行更新
     */
    public void refreshTimestamp(HistoryAddress2 address) {
        this.dbHelper.open();
        // Same argument order as the update in saveAddress: the current time first, then the six
        // key values.
        String[] args = new String[]{System.currentTimeMillis() + "", address.userId, address.dispatchAddressType, address.provinceCode, address.cityCode, address.countyCode, address.data1};

    }

    /**
     * 查询最近历史地址（最多6条）
     */
    public List<HistoryAddress2> queryRecent(String history_user_id, String history_dispatch_address_type, String history_data) {
        this.dbHelper.open();
        List<HistoryAddress2> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // At most six rows come back, newest time_stamp first; rows with another data1 value
            // are not included.
            cursor = this.dbHelper.query(
                    "SELECT * FROM tb_history_address where user_id=? and dispatch_address_type=? " +
                            "and data1= ? " +
                            "ORDER BY time_stamp desc limit 6",
                    new String[]{history_user_id, history_dispatch_address_type, history_data});
            while (cursor.moveToNext()) {
                HistoryAddress2 address = new HistoryAddress2();
                address.provinceName = cursor.getString(cursor.getColumnIndex("history_province"));
                address.provinceCode = cursor.getString(cursor.getColumnIndex("history_province_code"));
                address.cityName = cursor.getString(cursor.getColumnIndex("history_city"));
                address.cityCode = cursor.getString(cursor.getColumnIndex("history_city_code"));
                address.countyName = cursor.getString(cursor.getColumnIndex("history_county"));
                address.countyCode = cursor.getString(cursor.getColumnIndex("history_county_code"));
                address.dispatchAddressType = cursor.getString(cursor.getColumnIndex("dispatch_address_type"));
                address.userId = cursor.getString(cursor.getColumnIndex("user_id"));
                // The time stamp is read back as a String, in the same form in which it was
                // written.
                address.timeStamp = cursor.getString(cursor.getColumnIndex("time_stamp"));
                address.data1 = cursor.getString(cursor.getColumnIndex("data1"));
                list.add(address);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return list;
    }


}
