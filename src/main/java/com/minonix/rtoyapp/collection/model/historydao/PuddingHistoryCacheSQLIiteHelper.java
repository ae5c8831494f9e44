/*
 * Opens the history cache database at schema version 2. A new database gets all DaoMaster tables.
 * Upgrading from version 1 to 2 adds the favable column with ALTER TABLE, which keeps existing
 * rows, and any other version pair leaves the schema as it is.
 */
package com.minonix.rtoyapp.collection.model.historydao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PuddingHistoryCacheSQLIiteHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade with the old and new numbers.
     */
    public static final int SCHEMA_VERSION = 2;

    /** 构造函数 */
    public PuddingHistoryCacheSQLIiteHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, SCHEMA_VERSION);
    }

    /** 创建所有的表 */
    @Override
    public void onCreate(SQLiteDatabase db) {
        DaoMaster.createAllTables(db, false);
    }

    /** 升级数据库，但不会删除数据 */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion == 1 && newVersion == 2){
            db.execSQL("ALTER TABLE 'PUDDING_HISTORY_CACHE' ADD 'favable' INTEGER REAL");
        }

    }
}
