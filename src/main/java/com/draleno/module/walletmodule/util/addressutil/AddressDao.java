/*
 * Reads region entries (name, code and parent code) from the tb_address table of the database that
 * DatabaseProvider opens: one lookup by code, and lists of children by parent code. Each method
 * opens the database into the shared database field, runs one query and copies each row into a new
 * AddressItem. In finally it closes the cursor first and then the database, so no handle stays
 * open between calls. Top-level entries have the parent code '0', and their children are listed by
 * passing an entry's code as the parent code.
 */
package com.draleno.module.walletmodule.util.addressutil;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AddressDao {
	private SQLiteDatabase database;

	Context context;
	DatabaseProvider opener = new DatabaseProvider();

	public AddressDao(Context context) {
		this.context = context;
	}

	private void closeDatabase() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	
	/**
	 * Gives the first row whose address_code equals code, or null when no row matches or a
	 * NullPointerException is caught. The return inside the loop still runs finally, so the cursor
	 * and the database are closed either way.
	 */
	public AddressItem findByCode(String code){
		database = opener.openDatabase(context);
		Cursor cursor = null;
		try {
			cursor = database
					.rawQuery(
							"SELECT * FROM tb_address WHERE address_code= ?",
							new String[] { code });
			while (cursor.moveToNext()) {
				AddressItem item = new AddressItem();
				item.name = cursor.getString(cursor
						.getColumnIndex("address_name"));
				item.code = cursor.getString(cursor
						.getColumnIndex("address_code"));
				item.parentCode = cursor.getString(cursor
						.getColumnIndex("address_belong_code"));
				
				return item;
			}
			
		} catch (NullPointerException e) {
			
		} finally {
			if (cursor != null)
				cursor.close();
			closeDatabase();
		}
		return null;
	}
	
	/**
	 * 获取省或国家列表
	 */
	public List<AddressItem> listProvinces() {
		Cursor cursor = null;
		database = opener.openDatabase(context);
		List<AddressItem> list = new ArrayList<AddressItem>();
		try {
			cursor = database
					.rawQuery(
							"SELECT * FROM tb_address WHERE address_belong_code='0' " +
							"ORDER BY address_code ASC",
							null);
			while (cursor.moveToNext()) {
				// Skips the row named 全国, so the whole-country entry is not offered among the
				// top-level items.
				if (cursor.getString(cursor.getColumnIndex("address_name")).equals("全国")) {
					continue;
				}
				AddressItem item = new AddressItem();
				item.name = cursor.getString(cursor
						.getColumnIndex("address_name"));
				item.code = cursor.getString(cursor
						.getColumnIndex("address_code"));
				// Set from the query's own filter value instead of being read from the
				// address_belong_code column.
				item.parentCode = "0";
				list.add(item);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			closeDatabase();
		}
		return list;
	}

	/**
	 * 获取城市或乡镇列表
	 */
	public List<AddressItem> listByParentCode(String parentCode) {
		database = opener.openDatabase(context);
		Cursor cursor = null;
		List<AddressItem> list = new ArrayList<AddressItem>();
		// There is no catch here, so any exception reaches the caller after finally has closed the
		// cursor and the database. listByParentCodeSafe runs the same query but catches
		// NullPointerException and returns the rows collected up to that point.
		try {
			cursor = database
					.rawQuery(
							"SELECT * FROM tb_address WHERE address_belong_code= ? " +
							"ORDER BY address_code ASC",
							new String[] { parentCode });
			while (cursor.moveToNext()) {
				AddressItem item = new AddressItem();
				item.name = cursor.getString(cursor
						.getColumnIndex("address_name"));
				item.code = cursor.getString(cursor
						.getColumnIndex("address_code"));
				item.parentCode = parentCode;
				list.add(item);
			}
		} finally {
			if (cursor != null)
				cursor.close();
			closeDatabase();
		}
		return list;
	}

	public List<AddressItem> listByParentCodeSafe(String parentCode) {
		database = opener.openDatabase(context);
		Cursor cursor = null;
		List<AddressItem> list = new ArrayList<AddressItem>();
		try {
			cursor = database.rawQuery(
					"SELECT * FROM tb_address WHERE address_belong_code= ? " +
					" ORDER BY address_code ASC",
					new String[] { parentCode });
			while (cursor.moveToNext()) {
				AddressItem item = new AddressItem();
				item.name = cursor.getString(cursor
						.getColumnIndex("address_name"));
				item.code = cursor.getString(cursor
						.getColumnIndex("address_code"));
				item.parentCode = parentCode;
				list.add(item);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			closeDatabase();
		}
		return list;
	}

}
