/*
 * Reads the address hierarchy from the bundled city database: provinces are rows whose parent code
 * is "0", and cities and counties are rows whose parent code equals the code of the level above.
 * Each query opens the database through CityDBHelper into the db field and closes it in a finally
 * block, so callers get plain lists and never an open cursor.
 */
package com.bradeno.manager.addressLiabray;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NewAddressDao {

	CityDBHelper dbUtils = new CityDBHelper();
	private SQLiteDatabase db;
	Context mContext;
	public NewAddressDao(Context mContext) {
		this.mContext = mContext ;
	}
	private void closeDB() {
		if (db != null) {
			db.close();
			db = null;
		}
	}
	public List<Address> getProvinces(){
		db =  dbUtils.openDatabase(mContext);
		Cursor cursor = null;
		List<Address> provinces = new ArrayList<Address>();
		try {
			String sql = "SELECT * FROM tb_address WHERE address_belong_code='0' ORDER BY address_code ASC";
			cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				// The row named 全国 shares the top-level parent code but is skipped, so the list
				// holds provinces only.
				if(cursor.getString(cursor.getColumnIndex("address_name")).equals("全国")){
                   continue ;
				}
				Address ads = new Address() ;
				ads.addressName = cursor.getString(cursor.getColumnIndex("address_name"));
				ads.addressCode = cursor.getString(cursor.getColumnIndex("address_code")) ;
				// The parent code is set to the literal "0" because the query already filtered on
				// it.
				ads.addressBelongCode = "0" ;
				provinces.add(ads) ;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return provinces ;
	}

	/**
	 * 通过addressCode查找Address
	 * @param addressCode
	 * @return Address
	 * */
	public Address getAddressByCode(String addressCode){
		db =  dbUtils.openDatabase(mContext);
		Cursor cursor = null;
		try {
			String sql = "SELECT * FROM tb_address WHERE address_code= ?";
			String[] selectionArgs = { addressCode };
			cursor = db.rawQuery(sql, selectionArgs);
			// Only the first match is read; when no row has this code the method falls through and
			// returns null.
			if(cursor.moveToNext()){
				Address address = new Address() ;	
				address.addressName = cursor.getString(cursor.getColumnIndex("address_name"));
				address.addressBelongCode = cursor.getString(cursor.getColumnIndex("address_code")) ;
				return  address ;
			}	
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return null ;
	}


	public List<Address> getCitysByProvinceCode(String provinceCode){
		db =  dbUtils.openDatabase(mContext);
		Cursor cursor = null;
		List<Address> citys = new ArrayList<Address>();
		try {
			// Results are sorted by address_code ascending; the list is empty when no row has this
			// parent code.
			String sql = "SELECT * FROM tb_address WHERE address_belong_code= ? ORDER BY address_code ASC";
			String[] selectionArgs = { provinceCode };
			cursor = db.rawQuery(sql, selectionArgs);
			while(cursor.moveToNext()){
				Address ads = new Address() ;
				ads.addressName = cursor.getString(cursor.getColumnIndex("address_name"));
				ads.addressCode = cursor.getString(cursor.getColumnIndex("address_code")) ;
				// The parent code is copied from the argument rather than read back from the row,
				// since the query guarantees they are equal.
				ads.addressBelongCode = provinceCode ;
				citys.add(ads) ;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return citys ;
	}

	public List<Address> getCountysByCityCode(String cityCode){
		db =  dbUtils.openDatabase(mContext);
		Cursor cursor = null;
		List<Address> countys = new ArrayList<Address>();
		try {
			// Same lookup as for cities, one level down: rows whose parent is this city code.
			String sql = "SELECT * FROM tb_address WHERE address_belong_code= ?  ORDER BY address_code ASC";
			String[] selectionArgs = { cityCode };
			cursor = db.rawQuery(sql, selectionArgs);
			while(cursor.moveToNext()){
				Address ads = new Address() ;
				ads.addressName = cursor.getString(cursor.getColumnIndex("address_name"));
				ads.addressCode = cursor.getString(cursor.getColumnIndex("address_code")) ;
				ads.addressBelongCode = cityCode ;
				countys.add(ads) ;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return countys ;
	}
	


}
