/*
 * Maps PuddingHistoryCache entities to rows of the PUDDING_HISTORY_CACHE SQLite table for the
 * greenDAO AbstractDao base class. The static createTable and dropTable methods manage the schema.
 * bindValues writes fields into a prepared statement by 1-based index, and readKey and readEntity
 * read them back from a cursor at a 0-based offset, so the column order in Properties, the CREATE
 * statement, the binding and the reading must stay aligned. RECORD_ID is the autoincrement key;
 * the row id of each insert is written back onto the entity. When a DaoSession is passed to the
 * constructor, it is set on each entity that attachEntity receives.
 */
package com.minonix.rtoyapp.collection.model.historydao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PUDDING_HISTORY_CACHE".
*/
public class PuddingHistoryCacheDao extends AbstractDao<PuddingHistoryCache, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PUDDING_HISTORY_CACHE";

    /**
     * Properties of entity PuddingHistoryCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal: it is the cursor offset used in readEntity and
         * is one less than the bind index in bindValues. Only RecordId is flagged as the primary
         * key.
         */
        public final static Property RecordId = new Property(0, Long.class, "recordId", true, "RECORD_ID");
        public final static Property HistroryId = new Property(1, Long.class, "histroryId", false, "HISTRORY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ResId = new Property(3, Integer.class, "resId", false, "RES_ID");
        public final static Property Time = new Property(4, Long.class, "time", false, "TIME");
        public final static Property CurrentLength = new Property(5, Integer.class, "currentLength", false, "CURRENT_LENGTH");
        public final static Property Length = new Property(6, Integer.class, "length", false, "LENGTH");
        public final static Property Resdb = new Property(7, String.class, "resdb", false, "RESDB");
        public final static Property Available = new Property(8, Integer.class, "available", false, "AVAILABLE");
        public final static Property AlbumId = new Property(9, Integer.class, "albumId", false, "ALBUM_ID");
        public final static Property AlbumImg = new Property(10, String.class, "albumImg", false, "ALBUM_IMG");
        public final static Property FavoriteId = new Property(11, Integer.class, "favoriteId", false, "FAVORITE_ID");
        /**
         * Declared Boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property Favable = new Property(12, Boolean.class, "favable", false, "FAVABLE");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;


    public PuddingHistoryCacheDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is kept locally as well as in the base class, so attachEntity can give it to
     * entities.
     */
    public PuddingHistoryCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS
        // 'PUDDING_HISTORY_CACHE' (...", so repeated calls do not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the ordinals used by Properties, bindValues and readEntity, so a
        // new column must be added in the same position in all four places.
        db.execSQL("CREATE TABLE " + constraint + "'PUDDING_HISTORY_CACHE' (" +
                "'RECORD_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: recordId
                "'HISTRORY_ID' INTEGER," + // 1: histroryId
                "'NAME' TEXT," + // 2: name
                "'RES_ID' INTEGER," + // 3: resId
                "'TIME' INTEGER," + // 4: time
                "'CURRENT_LENGTH' INTEGER," + // 5: currentLength
                "'LENGTH' INTEGER," + // 6: length
                "'RESDB' TEXT," + // 7: resdb
                "'AVAILABLE' INTEGER," + // 8: available
                "'ALBUM_ID' INTEGER," + // 9: albumId
                "'ALBUM_IMG' TEXT," + // 10: albumImg
                "'FAVORITE_ID' INTEGER," + // 11: favoriteId
                "'FAVABLE' INTEGER);"); // 12: favable
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUDDING_HISTORY_CACHE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PuddingHistoryCache entity) {
        // The statement is reused across entities, so clearing first ensures that every field
        // skipped below as null is bound as SQL NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null recordId is left unbound, so the insert writes NULL into the INTEGER PRIMARY KEY
        // column and SQLite assigns the next id.
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
 
        Long histroryId = entity.getHistroryId();
        if (histroryId != null) {
            stmt.bindLong(2, histroryId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer resId = entity.getResId();
        if (resId != null) {
            stmt.bindLong(4, resId);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
 
        Integer currentLength = entity.getCurrentLength();
        if (currentLength != null) {
            stmt.bindLong(6, currentLength);
        }
 
        Integer length = entity.getLength();
        if (length != null) {
            stmt.bindLong(7, length);
        }
 
        String resdb = entity.getResdb();
        if (resdb != null) {
            stmt.bindString(8, resdb);
        }
 
        Integer available = entity.getAvailable();
        if (available != null) {
            stmt.bindLong(9, available);
        }
 
        Integer albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindLong(10, albumId);
        }
 
        String albumImg = entity.getAlbumImg();
        if (albumImg != null) {
            stmt.bindString(11, albumImg);
        }
 
        Integer favoriteId = entity.getFavoriteId();
        if (favoriteId != null) {
            stmt.bindLong(12, favoriteId);
        }
 
        Boolean favable = entity.getFavable();
        if (favable != null) {
            // true is stored as 1 and false as 0; a null Boolean leaves the column NULL.
            stmt.bindLong(13, favable ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(PuddingHistoryCache entity) {
        // The base class attaches the entity first; the session is then set on the entity itself.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the offset; a NULL there gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PuddingHistoryCache readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column ordinals 0 to 12. favable is read as a short and
        // compared with 0, so any nonzero stored value reads as true; for example 1 gives true and
        // 0 gives false.
        PuddingHistoryCache entity = new PuddingHistoryCache(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // histroryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // resId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // currentLength
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // length
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // resdb
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // available
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // albumId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // albumImg
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // favoriteId
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // favable
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PuddingHistoryCache entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor form,
        // setting every field, including nulls for NULL columns.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistroryId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCurrentLength(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLength(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setResdb(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvailable(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAlbumId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAlbumImg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFavoriteId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setFavable(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PuddingHistoryCache entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it on the entity makes getKey return
        // it afterwards.
        entity.setRecordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PuddingHistoryCache entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be updated in place.
        return true;
    }
    
}
