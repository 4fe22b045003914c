/*
 * Sets up a Room database at schema version 10 with one table, User, which stores a 28-column
 * profile record keyed by an integer id. createOpenHelper first builds a RoomOpenHelper around a
 * delegate, then wraps it in a SQLite configuration and hands that to the configured factory. The
 * delegate creates or drops the User table, compares an existing table with the expected layout on
 * open, and forwards create, open and destructive-migration events to the registered callbacks.
 * createInvalidationTracker observes only User. getUserDao gives out one lazily built UserDaoImpl,
 * and clearAllTables deletes every row inside a transaction off the main thread.
 */
package com.pridatec.travel.localdata;

import app.localdata.UserDao;
import app.localdata.UserDaoImpl;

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

public final class UserHistoryDb_Impl extends UserHistoryDb {
  /**
   * Holds the lazily created DAO. Being volatile, it can be read outside the lock in getUserDao
   * and still show a complete object.
   */
  public volatile UserDaoImpl userDao;

  @Override
  public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // Version 10 is the schema version Room compares with the on-disk version to decide whether a
    // migration is needed before the database is opened.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Only id, verifiedPhone, isFollowing, isPush, hasPost, lat and lon are NOT NULL; every
        // other column accepts null, and onValidateSchema must mirror exactly this split.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `account` TEXT, `email` TEXT, `intro` TEXT, `name` TEXT, `age` INTEGER, `verifiedPhone` INTEGER NOT NULL, `phone` TEXT, `gender` TEXT, `birthday` TEXT, `website` TEXT, `isFollowing` INTEGER NOT NULL, `isPush` INTEGER NOT NULL, `hasPost` INTEGER NOT NULL, `countryCode` TEXT, `countryName` TEXT, `regionFullName` TEXT, `countryIcon` TEXT, `countryId` INTEGER, `modDate` TEXT, `regDate` TEXT, `photo` TEXT, `bgImg` TEXT, `isAmbassador` INTEGER, `isCityLeader` INTEGER, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `posts` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the schema identity to row 42 of room_master_table; the same string is passed to
        // RoomOpenHelper below, so the two must change together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '30c827e1552a4996fc3f0e94be1f0935')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `User`");
        if (UserHistoryDb_Impl.this.mCallbacks != null) {
          // Notifies the registered callbacks of the destructive migration
          for (int _i = 0, _size = UserHistoryDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) UserHistoryDb_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        if (UserHistoryDb_Impl.this.mCallbacks != null) {
          // Notifies the registered callbacks that the database was created
          for (int _i = 0, _size = UserHistoryDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) UserHistoryDb_Impl.this.mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The database is stored before the invalidation tracker is initialized on it, and both
        // happen before callbacks receive onOpen.
        UserHistoryDb_Impl.this.mDatabase = db;
        UserHistoryDb_Impl.this.internalInitInvalidationTracker(db);
        if (UserHistoryDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserHistoryDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) UserHistoryDb_Impl.this.mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Removes FTS sync triggers ahead of any migration step.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Capacity 28 matches the 28 expected columns.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsUser = new HashMap<String, androidx.room.util.TableInfo.Column>(28);
        // id is the sole primary-key column, so it alone gets position 1.
        _columnsUser.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("account", new androidx.room.util.TableInfo.Column("account", "TEXT", false, 0, null, 1));
        _columnsUser.put("email", new androidx.room.util.TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("intro", new androidx.room.util.TableInfo.Column("intro", "TEXT", false, 0, null, 1));
        _columnsUser.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        // Nullable integer columns such as age are described with a false not-null flag, matching
        // `age` INTEGER with no NOT NULL in createAllTables.
        _columnsUser.put("age", new androidx.room.util.TableInfo.Column("age", "INTEGER", false, 0, null, 1));
        _columnsUser.put("verifiedPhone", new androidx.room.util.TableInfo.Column("verifiedPhone", "INTEGER", true, 0, null, 1));
        _columnsUser.put("phone", new androidx.room.util.TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsUser.put("gender", new androidx.room.util.TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsUser.put("birthday", new androidx.room.util.TableInfo.Column("birthday", "TEXT", false, 0, null, 1));
        _columnsUser.put("website", new androidx.room.util.TableInfo.Column("website", "TEXT", false, 0, null, 1));
        _columnsUser.put("isFollowing", new androidx.room.util.TableInfo.Column("isFollowing", "INTEGER", true, 0, null, 1));
        _columnsUser.put("isPush", new androidx.room.util.TableInfo.Column("isPush", "INTEGER", true, 0, null, 1));
        _columnsUser.put("hasPost", new androidx.room.util.TableInfo.Column("hasPost", "INTEGER", true, 0, null, 1));
        _columnsUser.put("countryCode", new androidx.room.util.TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
        _columnsUser.put("countryName", new androidx.room.util.TableInfo.Column("countryName", "TEXT", false, 0, null, 1));
        _columnsUser.put("regionFullName", new androidx.room.util.TableInfo.Column("regionFullName", "TEXT", false, 0, null, 1));
        _columnsUser.put("countryIcon", new androidx.room.util.TableInfo.Column("countryIcon", "TEXT", false, 0, null, 1));
        _columnsUser.put("countryId", new androidx.room.util.TableInfo.Column("countryId", "INTEGER", false, 0, null, 1));
        _columnsUser.put("modDate", new androidx.room.util.TableInfo.Column("modDate", "TEXT", false, 0, null, 1));
        _columnsUser.put("regDate", new androidx.room.util.TableInfo.Column("regDate", "TEXT", false, 0, null, 1));
        _columnsUser.put("photo", new androidx.room.util.TableInfo.Column("photo", "TEXT", false, 0, null, 1));
        _columnsUser.put("bgImg", new androidx.room.util.TableInfo.Column("bgImg", "TEXT", false, 0, null, 1));
        _columnsUser.put("isAmbassador", new androidx.room.util.TableInfo.Column("isAmbassador", "INTEGER", false, 0, null, 1));
        _columnsUser.put("isCityLeader", new androidx.room.util.TableInfo.Column("isCityLeader", "INTEGER", false, 0, null, 1));
        // lat and lon are REAL NOT NULL, so their not-null flag is true, unlike most TEXT columns
        // here.
        _columnsUser.put("lat", new androidx.room.util.TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsUser.put("lon", new androidx.room.util.TableInfo.Column("lon", "REAL", true, 0, null, 1));
        _columnsUser.put("posts", new androidx.room.util.TableInfo.Column("posts", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are expected for User.
        final HashSet _foreignKeysUser = new HashSet(0);
        final HashSet _indicesUser = new HashSet(0);
        final androidx.room.util.TableInfo _infoUser = new androidx.room.util.TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the table's current layout from the opened database.
        final androidx.room.util.TableInfo _existingUser = androidx.room.util.TableInfo.read(db, "User");
        // Any difference in the layouts, such as a column's type, nullability or key position,
        // fails validation, and the message shows the expected and the found layouts.
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.pridatec.travel.api.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "30c827e1552a4996fc3f0e94be1f0935", "d3dd17c1fcfb5f288b6478162ac837e7");
    // Bundles the context, database name and the open callback above into the configuration the
    // factory needs.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = new androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false);
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The tracker needs no shadow-table or view mappings, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // UserDao is mapped to an empty list because it requires no type converters.
    _typeConvertersMap.put(UserDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // Returns an empty set because no auto-migration spec classes are required.
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecsMap) {
    // Returns an empty list because no automatic migrations exist for this database.
    return new ArrayList();
  }

  @Override
  public UserDao getUserDao() {
    // Once the DAO exists, it is returned without synchronizing.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        // The field is checked again under the lock, so concurrent first callers still construct
        // only one UserDaoImpl.
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deletes all User rows but leaves the table and its schema intact.
            _db.execSQL("DELETE FROM `User`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in every case; without setTransactionSuccessful, a failed delete is rolled
            // back.
            super.endTransaction();
        }
    }
}
