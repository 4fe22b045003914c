/*
 * Sets up a Room database with one table, ActivityItem, which stores activity entries under an
 * auto-incremented uid along with post, user, photo, read-state and message fields. When Room
 * builds the database, createOpenHelper installs a delegate that creates the table, checks an
 * existing table against fourteen expected columns, drops it on destructive migration, and
 * forwards create, open and destructive-migration events to the registered callbacks.
 * createInvalidationTracker watches ActivityItem alone. getPushDao returns one shared
 * PushNotiDaoImpl, built lazily under a lock, and clearAllTables deletes all rows in a
 * transaction.
 */
package com.pridatec.travel.localdata;

import app.localdata.PushNotiDao;
import app.localdata.PushNotiDaoImpl;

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

public final class PushNotiDb_Impl extends PushNotiDb {
    /**
     * Holds the DAO once it is created; volatile lets getPushDao read it safely without
     * synchronizing.
     */
    public volatile PushNotiDaoImpl pushNotiDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // The empty maps mean no FTS shadow tables and no views; ActivityItem is the only observed
        // table.
        return new InvalidationTracker(this, hashMap, hashMap2, "ActivityItem");
    }

    @Override
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration databaseConfiguration) {
        // Schema version 1 is given to the delegate, and the identity string passed alongside it
        // must equal the value inserted into room_master_table, or RoomOpenHelper rejects the
        // open.
        return databaseConfiguration.sqliteOpenHelperFactory.create(new androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration(databaseConfiguration.context, databaseConfiguration.name, new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                // The uid column is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns new keys
                // that never reuse a deleted row's uid. The type, followId and message columns
                // lack NOT NULL and may hold null.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ActivityItem` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `id` INTEGER NOT NULL, `postId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `name` TEXT NOT NULL, `photo` TEXT NOT NULL, `activity` TEXT NOT NULL, `postPhoto` TEXT NOT NULL, `regDate` INTEGER NOT NULL, `isFollowing` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `followId` INTEGER, `message` TEXT)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity at fixed row 42 of room_master_table, overwriting any
                // earlier value.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e7a1872108ae8d2cc62292f05577876')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `ActivityItem`");
                if (PushNotiDb_Impl.this.mCallbacks != null) {
                    // Notifies the registered callbacks of the destructive migration
                    for (int i = 0; i < PushNotiDb_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) PushNotiDb_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                if (PushNotiDb_Impl.this.mCallbacks != null) {
                    // Notifies the registered callbacks that the database was created
                    for (int i = 0; i < PushNotiDb_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) PushNotiDb_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                // The database is assigned before the invalidation tracker is initialized on it,
                // and both steps happen before user callbacks run.
                PushNotiDb_Impl.this.mDatabase = supportSQLiteDatabase;
                PushNotiDb_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (PushNotiDb_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < PushNotiDb_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) PushNotiDb_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Drops FTS sync triggers before a migration starts, as Room requires for its
                // migration path.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                // The initial capacity of 14 matches the fourteen expected columns.
                HashMap hashMap = new HashMap(14);
                // uid is the only column with primary-key position 1; every other column uses 0.
                hashMap.put("uid", new androidx.room.util.TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                // The nullable SQL columns are described with a false not-null flag: for example,
                // `type` INTEGER without NOT NULL maps to ("type", "INTEGER", false, 0, ...). The
                // same pattern applies to followId and message.
                hashMap.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", false, 0, null, 1));
                hashMap.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                hashMap.put("postId", new androidx.room.util.TableInfo.Column("postId", "INTEGER", true, 0, null, 1));
                hashMap.put("userId", new androidx.room.util.TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
                hashMap.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("photo", new androidx.room.util.TableInfo.Column("photo", "TEXT", true, 0, null, 1));
                hashMap.put("activity", new androidx.room.util.TableInfo.Column("activity", "TEXT", true, 0, null, 1));
                hashMap.put("postPhoto", new androidx.room.util.TableInfo.Column("postPhoto", "TEXT", true, 0, null, 1));
                hashMap.put("regDate", new androidx.room.util.TableInfo.Column("regDate", "INTEGER", true, 0, null, 1));
                hashMap.put("isFollowing", new androidx.room.util.TableInfo.Column("isFollowing", "INTEGER", true, 0, null, 1));
                hashMap.put("isRead", new androidx.room.util.TableInfo.Column("isRead", "INTEGER", true, 0, null, 1));
                hashMap.put("followId", new androidx.room.util.TableInfo.Column("followId", "INTEGER", false, 0, null, 1));
                hashMap.put("message", new androidx.room.util.TableInfo.Column("message", "TEXT", false, 0, null, 1));
                // No foreign keys or indices are expected, so both sets are empty.
                androidx.room.util.TableInfo tableInfo = new androidx.room.util.TableInfo("ActivityItem", hashMap, new HashSet(0), new HashSet(0));
                // Loads the real layout of ActivityItem from the open database.
                androidx.room.util.TableInfo read = androidx.room.util.TableInfo.read(supportSQLiteDatabase, "ActivityItem");
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // If the layouts differ, this reports both of them, which lets a maintainer see
                // the column that diverged.
                return new RoomOpenHelper.ValidationResult(false, "ActivityItem(com.pridatec.travel.api.model.ActivityItem).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        }, "3e7a1872108ae8d2cc62292f05577876", "76329568f0c20ac007a8bfdbce89948a"), false, false));
    }

    @Override
    public List getAutoMigrations(Map linkedHashMap) {
        // Returns an empty list because no automatic migrations are registered.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // PushNotiDao is listed with an empty list, so no type converters are needed for it.
        hashMap.put(PushNotiDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public PushNotiDao getPushDao() {
        PushNotiDaoImpl pushNotiDaoImpl;
        // After the first creation, the DAO is returned here without taking the lock.
        if (this.pushNotiDao != null) {
            return this.pushNotiDao;
        }
        synchronized (this) {
            // This second check runs inside the lock, so racing threads end up sharing a single
            // PushNotiDaoImpl.
            if (this.pushNotiDao == null) {
                this.pushNotiDao = new PushNotiDaoImpl(this);
            }
            pushNotiDaoImpl = this.pushNotiDao;
        }
        return pushNotiDaoImpl;
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Removes every activity row while keeping the table definition.
            _db.execSQL("DELETE FROM `ActivityItem`");
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction whatever happens; if the delete failed,
            // setTransactionSuccessful was skipped and the change is rolled back.
            super.endTransaction();
        }
    }
}
