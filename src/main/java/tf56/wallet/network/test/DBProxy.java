/*
 * Records HTTP request measurements into a SQLite table through one lazily created instance, and
 * also exposes thin wrappers over the writable database. init must run before any database call:
 * it stores the context, builds the helper on a DatabaseContext so the file lands in the ljnetwork
 * folder, and caches the app version string. toContentValues adds device data to each InfoEntity
 * at insert time: brand, model, SDK level, current connection type and app version. The
 * transaction, delete, update and query wrappers are synchronized on the single instance, and each
 * one fetches the database through the same helper.
 */
package tf56.wallet.network.test;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.File;
import java.util.List;

import tf56.wallet.compat.utils.AppUtil;

public class DBProxy {

    /**
     * Holder class: the JVM initializes Instance, and so creates mInstance, only on the first
     * getInstance call, and it runs that initialization exactly once.
     */
    private static class Instance {
        static DBProxy mInstance = new DBProxy();
    }

    private Context mContext;
    private NetworkDBHelper mSqlHelper;
    /**
     * Stays empty until init runs, so rows inserted before then store an empty app version.
     */
    public static String APK_VERTION = "";

    private DBProxy() {
    }

    public static DBProxy getInstance() {
        return Instance.mInstance;
    }

    /**
     * Results: "unknown" when there is no context or no available active network; "wifi"; the
     * mobile subtype name (for example "LTE"); and "no net" for any other connection type, such as
     * Ethernet.
     */
    private String getNetworkType() {
        String netType;
        if (mContext == null) {
            netType = "unknown";
        } else {
            // 获取网络状态
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                int type = activeNetInfo.getType();
                switch (type) {
                    case ConnectivityManager.TYPE_WIFI:
                        netType = "wifi";
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        netType = activeNetInfo.getSubtypeName();
                        break;
                    default:
                        netType = "no net";
                        break;
                }
            } else {
                netType = "unknown";
            }
        }
        return netType;
    }

    /**
     * The connection type is sampled when the row is built, not when the request ran. A null
     * entity yields an empty ContentValues.
     */
    private ContentValues toContentValues(InfoEntity entity) {
        ContentValues values = new ContentValues();
        if (entity != null) {
            values.put(NetworkDBHelper.COLUMN_APP_VERSION, APK_VERTION);
            values.put(NetworkDBHelper.COLUMN_DURATION, entity.getDuration());
            values.put(NetworkDBHelper.COLUMN_EXTRA, entity.getExtra());
            values.put(NetworkDBHelper.COLUMN_NET_TYPE, getNetworkType());
            // Brand and model are joined with one space, for example "Xiaomi Mi 9".
            values.put(NetworkDBHelper.COLUMN_PHONE_BRAND, Build.BRAND + " " + Build.MODEL);//手机型号
            values.put(NetworkDBHelper.COLUMN_REMARK, entity.getRemark());
            values.put(NetworkDBHelper.COLUMN_METHOD, entity.getRequestMethod());
            values.put(NetworkDBHelper.COLUMN_SDK_VERSION, Build.VERSION.SDK_INT);
            values.put(NetworkDBHelper.COLUMN_START_TIME, entity.getStartTime());
            values.put(NetworkDBHelper.COLUMN_HTTP_CODE, entity.getHttpCode());
            values.put(NetworkDBHelper.COLUMN_URL, entity.getUrl());
        }
        return values;
    }

    public synchronized void beginTransaction() {
        mSqlHelper.getWritableDatabase().beginTransaction();
    }

    public synchronized void close() {
        mSqlHelper.getWritableDatabase().close();
    }

    /**
     * Returns true only when at least one row was removed.
     */
    public synchronized boolean delete(String table, String whereClause, String[] whereArgs) {
        int i = mSqlHelper.getWritableDatabase().delete(table, whereClause, whereArgs);
        return i > 0;
    }

    public synchronized void endTransaction() {
        mSqlHelper.getWritableDatabase().endTransaction();
    }

    /**
     * mContext must be set before initDB, because the DatabaseContext built there wraps it.
     */
    public void init(Context context) {
        mContext = context;
        initDB();
        APK_VERTION = AppUtil.getApkVerion(context);
    }

    /** 网络监测db文件所在的路径，与数据库实际打开的一致 */
    File getDatabasePath(String name) {
        // Builds a new DatabaseContext on each call, so the path is resolved the same way the
        // helper resolves it. TestNetwork uses its parent folder to find the journal file.
        return new DatabaseContext(mContext).getDatabasePath(name);
    }

    /**
     * TestNetwork calls this again after deleting an oversized file, so the next
     * getWritableDatabase opens a fresh database.
     */
    public void initDB() {
        DatabaseContext dbContext = new DatabaseContext(mContext);
        mSqlHelper = new NetworkDBHelper(dbContext);
    }

    /**
     * Returns the row id of the last insert, or -1 for a null or empty list or when an exception
     * occurs. For example, rows given ids 7, 8 and 9 return 9. An exception stops the remaining
     * rows from being inserted.
     */
    public int insert(List<InfoEntity> list) {
        int tmp = -1;
        if (list != null && !list.isEmpty()) {
            try {
                SQLiteDatabase db = mSqlHelper.getWritableDatabase();
                for (InfoEntity entity : list) {
                    // SQLite row ids are long and are narrowed to int here. A single failed row
                    // gives -1 without throwing.
                    tmp = (int) db.insert(NetworkDBHelper.TABLE_NAME, null, toContentValues(entity));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tmp;
    }

    public int insert(InfoEntity entity) {
        ContentValues values = toContentValues(entity);
        return (int) mSqlHelper.getWritableDatabase().insert(NetworkDBHelper.TABLE_NAME, null, values);
    }

    /**
     * The caller owns the returned Cursor and must close it.
     */
    public synchronized Cursor select(String sql, String[] params) {
        return mSqlHelper.getWritableDatabase().rawQuery(sql, params);
    }

    public synchronized void setTransactionSuccessful() {
        mSqlHelper.getWritableDatabase().setTransactionSuccessful();
    }

    /**
     * Returns true only when at least one row changed.
     */
    public synchronized boolean update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        int result = mSqlHelper.getWritableDatabase().update(table, values, whereClause, whereArgs);
        return result > 0;
    }
}
