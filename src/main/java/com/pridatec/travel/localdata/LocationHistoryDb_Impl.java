/*
 * Sets up a Room database with one table, SearchLocation, whose rows are keyed by their
 * addressLine text and also hold coordinates and several text fields. When Room builds the
 * database, createOpenHelper wires a delegate that creates the table on first open, checks its
 * layout against the expected columns on later opens, and passes lifecycle events to the
 * registered callbacks. The invalidation tracker watches only SearchLocation. Access goes through
 * the one LocationDao that getLocationDao creates on demand, and clearAllTables removes every row
 * inside a transaction.
 */
package com.pridatec.travel.localdata;

import app.localdata.LocationDao;
import app.localdata.LocationDaoImpl;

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

public final class LocationHistoryDb_Impl extends LocationHistoryDb {
    /**
     * Holds the lazily created DAO; volatile makes the unlocked read in getLocationDao see a fully
     * built object.
     */
    public volatile LocationDaoImpl locationDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // No shadow tables or views exist, so both lookup maps stay empty.
        return new InvalidationTracker(this, hashMap, hashMap2, "SearchLocation");
    }

    @Override
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration databaseConfiguration) {
        // The delegate carries schema version 1. The identity string passed here matches the one
        // written in createAllTables, and RoomOpenHelper checks the stored value against it on
        // open.
        return databaseConfiguration.sqliteOpenHelperFactory.create(new androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration(databaseConfiguration.context, databaseConfiguration.name, new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                // The primary key is the text column addressLine, not a numeric id, so two
                // locations with the same address line cannot both be stored.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `SearchLocation` (`feature` TEXT NOT NULL, `addressLine` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `s` TEXT NOT NULL, `countryName` TEXT NOT NULL, `featureName` TEXT NOT NULL, PRIMARY KEY(`addressLine`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity in room_master_table at fixed row 42, and replaces
                // any earlier value.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '998943d41859646a491d890aa0a7aa63')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `SearchLocation`");
                if (LocationHistoryDb_Impl.this.mCallbacks != null) {
                    // Notifies the registered callbacks of the destructive migration
                    for (int i = 0; i < LocationHistoryDb_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) LocationHistoryDb_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                if (LocationHistoryDb_Impl.this.mCallbacks != null) {
                    // Notifies the registered callbacks that the database was created
                    for (int i = 0; i < LocationHistoryDb_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) LocationHistoryDb_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                // The database is assigned and the invalidation tracker is initialized before user
                // callbacks see onOpen, so queries issued from those callbacks work.
                LocationHistoryDb_Impl.this.mDatabase = supportSQLiteDatabase;
                LocationHistoryDb_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (LocationHistoryDb_Impl.this.mCallbacks != null) {
                    for (int i = 0; i < LocationHistoryDb_Impl.this.mCallbacks.size(); i++) {
                        ((RoomDatabase.Callback) LocationHistoryDb_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
                // Clears any FTS sync triggers before a migration changes the schema.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(7);
                // Each Column holds the name, SQL type, not-null flag, primary-key position,
                // default value and creation source; every column here is NOT NULL, so each flag
                // is true.
                hashMap.put("feature", new androidx.room.util.TableInfo.Column("feature", "TEXT", true, 0, null, 1));
                // addressLine gets primary-key position 1 because it is the table's only key
                // column, and the other columns keep 0.
                hashMap.put("addressLine", new androidx.room.util.TableInfo.Column("addressLine", "TEXT", true, 1, null, 1));
                hashMap.put("lat", new androidx.room.util.TableInfo.Column("lat", "REAL", true, 0, null, 1));
                hashMap.put("lng", new androidx.room.util.TableInfo.Column("lng", "REAL", true, 0, null, 1));
                hashMap.put("s", new androidx.room.util.TableInfo.Column("s", "TEXT", true, 0, null, 1));
                hashMap.put("countryName", new androidx.room.util.TableInfo.Column("countryName", "TEXT", true, 0, null, 1));
                hashMap.put("featureName", new androidx.room.util.TableInfo.Column("featureName", "TEXT", true, 0, null, 1));
                // The expected table lists no foreign keys and no indices.
                androidx.room.util.TableInfo tableInfo = new androidx.room.util.TableInfo("SearchLocation", hashMap, new HashSet(0), new HashSet(0));
                // Reads the live table's layout so it can be compared with the expected
                // description.
                androidx.room.util.TableInfo read = androidx.room.util.TableInfo.read(supportSQLiteDatabase, "SearchLocation");
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The failure text shows the expected and the actual layouts side by side to make
                // a schema drift visible.
                return new RoomOpenHelper.ValidationResult(false, "SearchLocation(com.pridatec.travel.api.model.SearchLocation).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        }, "998943d41859646a491d890aa0a7aa63", "00030f4f7cfe43cbb74c6ed35bea749b"), false, false));
    }

    @Override
    public List getAutoMigrations(Map linkedHashMap) {
        // Returns an empty list because no automatic migrations are defined.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Declares LocationDao with an empty list, meaning the DAO needs no type converters.
        hashMap.put(LocationDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public LocationDao getLocationDao() {
        LocationDaoImpl locationDaoImpl;
        // Lock-free path used after the first call.
        if (this.locationDao != null) {
            return this.locationDao;
        }
        synchronized (this) {
            // This second check runs under the lock, so concurrent first calls still produce only
            // one LocationDaoImpl.
            if (this.locationDao == null) {
                this.locationDao = new LocationDaoImpl(this);
            }
            locationDaoImpl = this.locationDao;
        }
        return locationDaoImpl;
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread unless the configuration allows main-thread queries.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Empties the table but leaves its structure in place.
            _db.execSQL("DELETE FROM `SearchLocation`");
            super.setTransactionSuccessful();
        } finally {
            // Always ends the transaction; if the delete failed before setTransactionSuccessful,
            // the rows are kept.
            super.endTransaction();
        }
    }
}
