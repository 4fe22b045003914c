/*
 * Builds the Room database that holds one table, PushChatItem, at schema version 1.
 * createOpenHelper wires a RoomOpenHelper delegate whose callbacks create, drop, validate and open
 * that table, then asks the configured factory for the SQLite helper. Room calls these callbacks
 * as the file is created, migrated or opened. onOpen stores the live connection in mDatabase and
 * starts the invalidation tracker from createInvalidationTracker, which watches only PushChatItem.
 * getNotiDao lazily creates one shared DAO, and clearAllTables empties the table inside a
 * transaction.
 */
package com.pridatec.travel.localdata;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.localdata.ChatNotiDao;
import app.localdata.ChatNotiDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatNotiDb_Impl extends ChatNotiDb {
  /**
   * Cached DAO; it is volatile so the unlocked first read in getNotiDao sees an instance fully
   * built by whichever thread created it.
   */
  public volatile ChatNotiDaoImpl chatNotiDao;

  @Override
  public final androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // The 1 given to the delegate is the schema version. The first hash string passed after the
    // delegate is compared by RoomOpenHelper with the one stored in room_master_table, so it must
    // stay identical to the literal in the INSERT below.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Columns and NOT NULL flags here must agree with the Column entries in onValidateSchema,
        // which compares the live table against that description.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PushChatItem` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `id` INTEGER NOT NULL, `postId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `name` TEXT NOT NULL, `photo` TEXT NOT NULL, `activity` TEXT NOT NULL, `postPhoto` TEXT NOT NULL, `regDate` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `message` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91a9d5d0604dcca5b0c517ea6ab26e04')");
      }

      @Override
      public final void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Only PushChatItem is dropped, and registered callbacks hear of it afterwards through
        // onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `PushChatItem`");
        final List<? extends RoomDatabase.Callback> _callbacks = ChatNotiDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public final void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Callbacks are told about creation only after createAllTables has built the table.
        final List<? extends RoomDatabase.Callback> _callbacks = ChatNotiDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public final void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The connection is stored first, so the tracker and the callbacks that follow already see
        // mDatabase set.
        ChatNotiDb_Impl.this.mDatabase = db;
        ChatNotiDb_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = ChatNotiDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public final void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before migrations run; this schema declares no
        // FTS tables.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // In each Column the third argument marks NOT NULL and the fourth gives the primary-key
        // position. So uid alone has position 1, and type and message are the only nullable
        // columns, matching the CREATE TABLE above.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPushChatItem = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
        _columnsPushChatItem.put("uid", new androidx.room.util.TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPushChatItem.put("type", new androidx.room.util.TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsPushChatItem.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsPushChatItem.put("postId", new androidx.room.util.TableInfo.Column("postId", "INTEGER", true, 0, null, 1));
        _columnsPushChatItem.put("userId", new androidx.room.util.TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsPushChatItem.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPushChatItem.put("photo", new androidx.room.util.TableInfo.Column("photo", "TEXT", true, 0, null, 1));
        _columnsPushChatItem.put("activity", new androidx.room.util.TableInfo.Column("activity", "TEXT", true, 0, null, 1));
        _columnsPushChatItem.put("postPhoto", new androidx.room.util.TableInfo.Column("postPhoto", "TEXT", true, 0, null, 1));
        _columnsPushChatItem.put("regDate", new androidx.room.util.TableInfo.Column("regDate", "INTEGER", true, 0, null, 1));
        _columnsPushChatItem.put("isRead", new androidx.room.util.TableInfo.Column("isRead", "INTEGER", true, 0, null, 1));
        _columnsPushChatItem.put("message", new androidx.room.util.TableInfo.Column("message", "TEXT", false, 0, null, 1));
        // Empty sets state that the expected table has no foreign keys and no indices.
        final HashSet _foreignKeysPushChatItem = new HashSet(0);
        final HashSet _indicesPushChatItem = new HashSet(0);
        final androidx.room.util.TableInfo _infoPushChatItem = new androidx.room.util.TableInfo("PushChatItem", _columnsPushChatItem, _foreignKeysPushChatItem, _indicesPushChatItem);
        final androidx.room.util.TableInfo _existingPushChatItem = androidx.room.util.TableInfo.read(db, "PushChatItem");
        // On a mismatch, for example a file whose table lacks the message column, the result is
        // invalid and carries the expected and found descriptions. RoomOpenHelper raises this as
        // an exception instead of opening.
        if (!_infoPushChatItem.equals(_existingPushChatItem)) {
          return new RoomOpenHelper.ValidationResult(false, "PushChatItem(com.pridatec.travel.api.model.PushChatItem).\n"
                  + " Expected:\n" + _infoPushChatItem + "\n"
                  + " Found:\n" + _existingPushChatItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "91a9d5d0604dcca5b0c517ea6ab26e04", "b72280b6f1ff78eaba450efec75389a8");
    // The open callback is wrapped together with the configuration's context and file name, and
    // the SQLite helper itself comes from the factory supplied in config.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = new androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false);
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Empty maps mean there are no shadow tables or views, so observers are notified only for
    // writes to PushChatItem.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PushChatItem");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is registered with an empty list, so it needs no type converters.
    _typeConvertersMap.put(ChatNotiDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so this class gives Room no
    // automatic path past version 1.
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(Map autoMigrationSpecsMap) {
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public final ChatNotiDao getNotiDao() {
    // Double-checked locking: the fast path returns the cached DAO without a lock. Otherwise the
    // check is repeated under the lock on this database, so two threads racing here still share
    // one ChatNotiDaoImpl.
    if (chatNotiDao != null) {
      return chatNotiDao;
    } else {
      synchronized(this) {
        if(chatNotiDao == null) {
          chatNotiDao = new ChatNotiDaoImpl(this);
        }
        return chatNotiDao;
      }
    }
  }

    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread unless the database was configured to allow them,
        // since the delete below blocks on storage.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // setTransactionSuccessful commits the work, and the finally block always ends the
            // transaction, so an exception from the DELETE rolls it back instead of leaving it
            // open.
            super.beginTransaction();
            // Rows go, but the AUTOINCREMENT counter does not reset: if the highest uid was 7, the
            // next insert after clearing still gets uid 8.
            _db.execSQL("DELETE FROM `PushChatItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
