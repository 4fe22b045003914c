/*
 * Sets up a Room database with one table, HashTagItem, whose rows are keyed by an integer id and
 * also hold a name, a posts count and a regDate value. Room calls createOpenHelper and
 * createInvalidationTracker when it builds the database. The open helper's delegate then creates,
 * validates or drops the table and passes lifecycle events on to the registered callbacks. Callers
 * reach the table through the single DAO that getHashTagDao returns, and clearAllTables empties
 * the table in one transaction off the main thread.
 */
package com.pridatec.travel.localdata;

import app.localdata.HashDaoImpl;
import app.localdata.HashTagDao;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HashTagHistoryDb_Impl extends HashTagHistoryDb {
    /**
     * Holds the lazily built DAO. It is volatile so that a thread reading it as non-null also sees
     * a fully constructed object without taking the lock.
     */
    public volatile HashDaoImpl hashTagDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema declares no FTS shadow tables and no views, so
        // only HashTagItem is tracked for changes.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "HashTagItem");
    }

    @Override
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration databaseConfiguration) {
        // The delegate carries schema version 1. The identity string written into
        // room_master_table is also passed to RoomOpenHelper, which compares it with the stored
        // value when an existing file opens, so the two must stay identical.
        return databaseConfiguration.sqliteOpenHelperFactory.create(new androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration(databaseConfiguration.context, databaseConfiguration.name, new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                // The column types and NOT NULL constraints here must match the Column entries in
                // onValidateSchema, or an opened database fails validation.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `HashTagItem` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `posts` INTEGER NOT NULL, `regDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 of room_master_table holds the identity hash, and INSERT OR REPLACE keeps
                // it a single row even if creation runs again.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd7cc4e5938d29d0dcd2df29d089af3fd')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `HashTagItem`");
                if (HashTagHistoryDb_Impl.this.mCallbacks != null) {
                    // Notifies the registered callbacks of the destructive migration
                    for (int i = 0; i < HashTagHistoryDb_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) HashTagHistoryDb_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                if (HashTagHistoryDb_Impl.this.mCallbacks != null) {
                    // Notifies the registered callbacks that the database was created
                    for (int i = 0; i < HashTagHistoryDb_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) HashTagHistoryDb_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                // The database reference is stored and the invalidation tracker is initialized
                // before any user callback runs, so callbacks find this instance ready to use.
                HashTagHistoryDb_Impl.this.mDatabase = supportSQLiteDatabase;
                HashTagHistoryDb_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (HashTagHistoryDb_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < HashTagHistoryDb_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) HashTagHistoryDb_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(4);
                // Column arguments are name, SQL type, not-null flag, primary-key position,
                // default value and creation source; id gets position 1 as the only key column,
                // and the others get 0.
                hashMap.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("posts", new androidx.room.util.TableInfo.Column("posts", "INTEGER", true, 0, null, 1));
                hashMap.put("regDate", new androidx.room.util.TableInfo.Column("regDate", "INTEGER", true, 0, null, 1));
                // The expected table has no foreign keys and no indices, so both sets are empty.
                androidx.room.util.TableInfo tableInfo = new androidx.room.util.TableInfo("HashTagItem", hashMap, new HashSet(0), new HashSet(0));
                androidx.room.util.TableInfo read = androidx.room.util.TableInfo.read(supportSQLiteDatabase, "HashTagItem");
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // On a mismatch, the message prints both the expected and the found table
                // descriptions so the differing column can be spotted.
                return new RoomOpenHelper.ValidationResult(false, "HashTagItem(com.pridatec.travel.api.model.HashTagItem).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        }, "d7cc4e5938d29d0dcd2df29d089af3fd", "7739c0727c5e39c20d3a8ca750d84cd2"), false, false));
    }

    @Override
    public List getAutoMigrations(Map linkedHashMap) {
        // Returns an empty list because no automatic migrations are declared.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The DAO is registered with an empty list, meaning it needs no type converters.
        HashMap hashMap = new HashMap();
        hashMap.put(HashTagDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public HashTagDao getHashTagDao() {
        HashDaoImpl hashDaoImpl;
        // Fast path: once the DAO exists, it is returned without locking.
        if (this.hashTagDao != null) {
            return this.hashTagDao;
        }
        synchronized (this) {
            // This second check runs under the lock, so two threads that both pass the first check
            // still create only one DAO.
            if (this.hashTagDao == null) {
                this.hashTagDao = new HashDaoImpl(this);
            }
            hashDaoImpl = this.hashTagDao;
        }
        return hashDaoImpl;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deletes the rows but keeps the table and its schema, unlike dropAllTables.
            _db.execSQL("DELETE FROM `HashTagItem`");
            super.setTransactionSuccessful();
        } finally {
            // This runs even if the delete throws, and because setTransactionSuccessful was never
            // reached, the deletion is rolled back.
            super.endTransaction();
        }
    }
}
