/*
 * Opens the push-record database through a plain SQLiteOpenHelper, creating the table when the
 * file is first created, and wraps it in a greenDAO session whose only DAO is RecordInfoUtilDao.
 * Callers take that DAO from getSession.
 */
package com.draleno.module.majorclientSupport.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 推送消息数据库（greenDAO）的会话入口
 */
public class DaoManager {

    private static final String DB_NAME = "push_record.db";

    private static DaoSession session;
    private static Context sessionContext;

    /** One session per application (a new application, as in each test, opens its own). */
    public static synchronized DaoSession getSession(Context context) {
        // The session is kept per application context. A caller from a different application opens
        // a new one, while calls from any context of the same application share it.
        if (session == null || sessionContext != context.getApplicationContext()) {
            sessionContext = context.getApplicationContext();
            // onCreate runs only when the database file is first created at schema version 1, so
            // the table is made without IF NOT EXISTS.
            SQLiteOpenHelper helper = new SQLiteOpenHelper(sessionContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    RecordInfoUtilDao.createTable(new StandardDatabase(db), false);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            session = new DaoSession(new StandardDatabase(helper.getWritableDatabase()));
        }
        return session;
    }

    public static class DaoSession extends AbstractDaoSession {

        private final RecordInfoUtilDao recordInfoUtilDao;

        DaoSession(Database db) {
            super(db);
            DaoConfig config = new DaoConfig(db, RecordInfoUtilDao.class);
            // With no identity scope, every load builds new entity objects instead of reusing
            // cached ones.
            config.initIdentityScope(IdentityScopeType.None);
            recordInfoUtilDao = new RecordInfoUtilDao(config, this);
            registerDao(RecordInfoUtil.class, recordInfoUtilDao);
        }

        public RecordInfoUtilDao getRecordInfoUtilDao() {
            return recordInfoUtilDao;
        }
    }
}
