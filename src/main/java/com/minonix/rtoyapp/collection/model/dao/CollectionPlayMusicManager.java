/*
 * Opens the favourites database once per process and keeps it with a DAO from a single session.
 * Callers reach both through getInstance.
 */
package com.minonix.rtoyapp.collection.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Lazily created process-wide holder for the favourites cache database, its session and DAO.
 */
public class CollectionPlayMusicManager {
    private static CollectionPlayMusicManager instance;
    private SQLiteDatabase db;
    private PlayMusicCollectionDao playMusicCollectionDao;

    private CollectionPlayMusicManager(Context context) {
        // The helper is built from the context of the first getInstance call only. That context is
        // not kept after the constructor returns.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
                "minonix_play_music_collection_db", null);
        db = helper.getWritableDatabase();
        playMusicCollectionDao = new DaoMaster(db).newSession().getPlayMusicCollectionDao();
    }

    public static CollectionPlayMusicManager getInstance(Context context) {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each opening the database.
        if (instance == null) {
            synchronized (CollectionPlayMusicManager.class) {
                if (instance == null) {
                    instance = new CollectionPlayMusicManager(context);
                }
            }
        }
        return instance;
    }

    public PlayMusicCollectionDao getPlayMusicCollectionDao() {
        return playMusicCollectionDao;
    }

    public SQLiteDatabase getPlayMusicCollectionDb() {
        return db;
    }
}
