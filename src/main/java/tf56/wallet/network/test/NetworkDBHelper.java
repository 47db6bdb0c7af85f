/*
 * Defines the tb_network schema for request logs in network.db and creates it the first time the
 * database is opened. The column constants are also the keys DBProxy puts into ContentValues, so
 * renaming one changes both the schema and the inserts.
 */
package tf56.wallet.network.test;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NetworkDBHelper extends SQLiteOpenHelper {

    /**
     * Raising this above the version stored in the file makes SQLiteOpenHelper call onUpgrade on
     * the next open.
     */
    public static final int VERSION = 1;
    private static final String TAG = "NetworkDBHelper";

    /**
     * 表名
     */
    public static final String TABLE_NAME = "tb_network";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_REMARK = "remark";
    public static final String COLUMN_APP_VERSION = "app_version";
    public static final String COLUMN_HTTP_CODE = "http_Code";
    public static final String COLUMN_SDK_VERSION = "sdk_version";
    public static final String COLUMN_NET_TYPE = "net_type";
    public static final String COLUMN_PHONE_BRAND = "phone_brand";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_EXTRA = "extra";
    public static final String COLUMN_METHOD = "method";

    /**
     * DatabaseContext decides where "network.db" is stored; TestNetwork builds the same file name
     * when it checks the size.
     */
    public NetworkDBHelper(Context context) {
        super(context, "network.db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "create Database------------->");
        // 执行SQLITE数据库创建表
        StringBuilder sb = new StringBuilder();
        sb.append("create table ").append(TABLE_NAME).append("(");
        // AUTOINCREMENT gives each row a rising id that is not reused after deletes.
        sb.append(COLUMN_ID).append("  INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(COLUMN_START_TIME).append(" long,");
        sb.append(COLUMN_DURATION).append(" long,");
        // SQLite does not enforce varchar lengths, so longer values such as full URLs are stored
        // whole.
        sb.append(COLUMN_NET_TYPE).append(" varchar(10),");
        sb.append(COLUMN_URL).append(" varchar(50),");
        sb.append(COLUMN_APP_VERSION).append(" varchar(10),");
        sb.append(COLUMN_SDK_VERSION).append(" int,");
        sb.append(COLUMN_PHONE_BRAND).append(" varchar(30),");
        sb.append(COLUMN_REMARK).append(" varchar(50),");
        sb.append(COLUMN_EXTRA).append(" varchar(100),");
        sb.append(COLUMN_HTTP_CODE).append(" int,");
        sb.append(COLUMN_METHOD).append(" varchar(20)");
        sb.append(")");

        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "update Database------------->");
        // Removes tb_network together with every logged row in it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME); // 执行删除操作
    }
}
