/*
 * Opens the city SQLite database from the app's databases directory. When that file is absent it
 * first copies city.db out of the assets, then calls itself again to open the new copy.
 */
package com.bradeno.manager.addressLiabray;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import tf56.wallet.compat.utils.ApkVersionUtil;

public class CityDBHelper {
	String filePath,pathStr;
	SQLiteDatabase database;

	/**
	 * 打开城市数据库, 不存在时先从assets中复制city.db
	 * 
	 * @param context
	 *            The context
	 * 
	 * @return the SQLiteDatabase object with city.db, or null if copying failed
	 * 
	 */
	public SQLiteDatabase openDatabase(Context context) {
		// Stays null and is returned only when the asset copy fails with an IOException.
		SQLiteDatabase database = null;
		String packagesName = ApkVersionUtil.getPackagesName(context);
		if (packagesName != null) {
			filePath = "data/data" + File.separator + packagesName
					+ File.separator + "databases/" + "city.db";
		}
		// For a package named a.b this yields data/data/a.b/databases, the directory that must
		// exist before the copy can create city.db.
		pathStr = "data/data" + File.separator + packagesName + File.separator
				+ "databases";
		File jhPath = new File(filePath);
		// 查看数据库文件是否存在
		if (jhPath.exists()) {
			// 存在则直接返回打开的数据库
			return SQLiteDatabase.openOrCreateDatabase(jhPath, null);
		} else {
			// 不存在先创建文件夹
			File path = new File(pathStr);
			if (!path.exists()) {
				path.mkdirs();
			}
			try {
				// 得到资源
				InputStream is = context.getAssets().open("city.db");
				// 用输出流写到应用的数据库目录
				FileOutputStream fos = new FileOutputStream(jhPath);
				// 创建byte数组 用于1KB写一次
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				// 最后关闭就可以了
				fos.flush();
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				return database;
			}
			// The file now exists, so this second call takes the open branch.
			return openDatabase(context);
		}

	}

}
