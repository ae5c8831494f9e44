/*
 * Holds a single process-wide set of handles to the pudding history cache database. On the first
 * getInstance call it opens the database through PuddingHistoryCacheSQLIiteHelper, wraps it in a
 * DaoMaster and a session, and keeps the session's PuddingHistoryCacheDao. Later calls return the
 * same object and ignore their Context argument. getInstance uses a second null check inside the
 * class lock, so that concurrent first calls construct the object only once.
 */
package com.minonix.rtoyapp.collection.model.historydao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class PuddingHistoryCacheManager {
    private static PuddingHistoryCacheManager instance;
    private PuddingHistoryCacheSQLIiteHelper dbHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase db; 
    private PuddingHistoryCacheDao puddingHistoryCacheDao;
    
    private PuddingHistoryCacheManager(Context context) {
        dbHelper = new PuddingHistoryCacheSQLIiteHelper(context, "minonix_pudding_history_db",
                null);
        // Opening the writable database is the point at which the helper's onCreate or onUpgrade
        // runs.
        db = dbHelper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        puddingHistoryCacheDao = daoSession.getPuddingHistoryCacheDao();
    }

    public static PuddingHistoryCacheManager getInstance(Context context) {
        // 没有创建实例 有可能有多个线程同时进入
        if (instance == null) {
            synchronized (PuddingHistoryCacheManager.class) {
                // 防止有创建了一个实例之后其他的线程还能进入
                if (instance == null) {
                    instance = new PuddingHistoryCacheManager(context);
                }
            }
        }
        return instance;
    }

    public PuddingHistoryCacheDao getPuddingHistoryCacheDao() {
        return puddingHistoryCacheDao;
    }
    
    public SQLiteDatabase getPuddingHistoryCacheDb(){
        return db;
    }
}
