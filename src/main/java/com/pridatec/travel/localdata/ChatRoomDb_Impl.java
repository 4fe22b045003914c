/*
 * Builds the Room database for a single table, ChatRoomItem, at schema version 1. createOpenHelper
 * hands RoomOpenHelper a delegate whose callbacks build, drop, check and open that table, and a
 * factory from the configuration turns the result into the SQLite helper. On open the connection
 * is saved in mDatabase and the invalidation tracker, limited to ChatRoomItem, is started.
 * clearAllTables wipes the table in one transaction. No DAO accessor is defined in this class.
 */
package com.pridatec.travel.localdata;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import app.localdata.ChatRoomDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatRoomDb_Impl extends ChatRoomDb {
  @Override
  public final androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // Schema version 1. The first hash after the delegate is checked against the value stored in
    // room_master_table, so it must equal the literal in the INSERT below.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Here photo is the only nullable column; onValidateSchema must describe the same columns,
        // or a file built from this statement fails the check.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatRoomItem` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `photo` TEXT, `lastChat` TEXT NOT NULL, `lastTime` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26e8771f8bf38f195e8e72b98f073fef')");
      }

      @Override
      public final void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Only ChatRoomItem is dropped, after which each registered callback is told through
        // onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `ChatRoomItem`");
        final List<? extends RoomDatabase.Callback> _callbacks = ChatRoomDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public final void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Creation is reported to callbacks only once the table has been created.
        final List<? extends RoomDatabase.Callback> _callbacks = ChatRoomDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public final void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialized and before callbacks run, so each of
        // them sees the open connection.
        ChatRoomDb_Impl.this.mDatabase = db;
        ChatRoomDb_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = ChatRoomDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public final void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Clears full-text-search sync triggers before migrating; no FTS table is declared here.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Expected shape of ChatRoomItem: the third Column argument marks NOT NULL and the fourth
        // is the primary-key position, so uid is position 1, every other column 0, and photo alone
        // may hold null.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsChatRoomItem = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsChatRoomItem.put("uid", new androidx.room.util.TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsChatRoomItem.put("userId", new androidx.room.util.TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsChatRoomItem.put("photo", new androidx.room.util.TableInfo.Column("photo", "TEXT", false, 0, null, 1));
        _columnsChatRoomItem.put("lastChat", new androidx.room.util.TableInfo.Column("lastChat", "TEXT", true, 0, null, 1));
        _columnsChatRoomItem.put("lastTime", new androidx.room.util.TableInfo.Column("lastTime", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected on this table.
        final HashSet _foreignKeysChatRoomItem = new HashSet(0);
        final HashSet _indicesChatRoomItem = new HashSet(0);
        final androidx.room.util.TableInfo _infoChatRoomItem = new androidx.room.util.TableInfo("ChatRoomItem", _columnsChatRoomItem, _foreignKeysChatRoomItem, _indicesChatRoomItem);
        final androidx.room.util.TableInfo _existingChatRoomItem = androidx.room.util.TableInfo.read(db, "ChatRoomItem");
        // If the live table differs, for example a file where lastChat allows null, an invalid
        // result with both descriptions is returned, and RoomOpenHelper raises it as an exception.
        if (!_infoChatRoomItem.equals(_existingChatRoomItem)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatRoomItem(com.pridatec.travel.api.model.ChatRoomItem).\n"
                  + " Expected:\n" + _infoChatRoomItem + "\n"
                  + " Found:\n" + _existingChatRoomItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "26e8771f8bf38f195e8e72b98f073fef", "62e00a7f5726128aa20cac1472312b86");
    // The callback is combined with the configuration's context and file name, and the helper is
    // built by the factory the configuration supplies.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = new androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false);
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so change notifications cover only writes to ChatRoomItem.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChatRoomItem");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ChatRoomDao is listed with no required type converters.
    _typeConvertersMap.put(ChatRoomDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    // Neither auto-migration specs nor auto-migrations exist, leaving Room no automatic upgrade
    // path from this class.
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(Map autoMigrationSpecsMap) {
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // The finally block always ends the transaction; without setTransactionSuccessful
            // reached, an exception during the delete rolls the rows back.
            super.beginTransaction();
            // The AUTOINCREMENT counter survives the delete: after clearing rows up to uid 12, the
            // next inserted room gets uid 13.
            _db.execSQL("DELETE FROM `ChatRoomItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
