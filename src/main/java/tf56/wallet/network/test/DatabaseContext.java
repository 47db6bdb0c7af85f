/*
 * Wraps a Context so the SQLite helper finds its files in a ljnetwork subfolder of the app's
 * internal files directory instead of the default databases folder. getDatabasePath creates that
 * folder and an empty file when external storage reports mounted. Otherwise it falls back to the
 * wrapped context's default path. Both openOrCreateDatabase overloads open whatever path it
 * returns.
 */
package tf56.wallet.network.test;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
    }

    /**
     * Example: name "network.db" resolves to <filesDir>/ljnetwork/network.db. The mounted check
     * only gates this path, which itself is on internal storage. SQLite treats a zero-length file
     * as a new, empty database.
     */
    @Override
    public File getDatabasePath(String name) {
        File path = null;
        boolean result = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {      // 如果有SD卡
            String absolutePath = getFilesDir().toString();
            String dbPath = absolutePath + "/ljnetwork";  // 在应用私有目录下创建一个叫“ljnetwork”文件夹，用来放网络监测db文件
            String dbFile = dbPath + "/" + name; // 数据库文件

            if (!(new File(dbPath)).exists()) {
                new File(dbPath).mkdirs();
            }
            if (!(new File(dbFile)).exists()) {
                try {
                    result = new File(dbFile).createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                result = true;
            }

            // If createNewFile returns false or throws, path stays null and the wrapped context's
            // default location is used.
            if (result){
                path = new File(dbFile);
            }
        } else {
            Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");
        }
        return path != null ? path : super.getDatabasePath(name);
    }

    /**
     * 重载这个方法，是用来打开应用私有目录下的数据库文件的
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // mode and factory are ignored. CREATE_IF_NECESSARY makes the file if it is missing, and
        // NO_LOCALIZED_COLLATORS skips the locale metadata setup.
        if (getDatabasePath(name)!=null){
            return SQLiteDatabase.openDatabase(getDatabasePath(name).getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS |
                    SQLiteDatabase.CREATE_IF_NECESSARY);
        }else return null;
    }

    /**
     * Same as the overload above; errorHandler is ignored as well.
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        if (getDatabasePath(name)!=null){
            return SQLiteDatabase.openDatabase(getDatabasePath(name).getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS |
                    SQLiteDatabase.CREATE_IF_NECESSARY);
        }else return null;
    }
}
