package com.pridatec.travel.localdata;

import L2.g_2;
import L2.j_2;
import L2.k_2;

import app.localdata.ChatRoomDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The CREATE statement in a(), the column map in f() and the hash strings passed to k_2 describe
 * one layout and must be changed together.
 */
public final class ChatRoomDb_Impl extends ChatRoomDb {
  @Override
  public final P2.c_2 e(L2.b_2 config) {
    final k_2 _openCallback = new k_2(config, new k_2.a_2(1) {
      @Override
      public final void a(Q2.c_2 db) {
        // Column types and NOT NULL flags here must match the map in f(), or the check there
        // fails. Only photo may be null.
        db.t("CREATE TABLE IF NOT EXISTS `ChatRoomItem` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `photo` TEXT, `lastChat` TEXT NOT NULL, `lastTime` INTEGER NOT NULL)");
        db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed after the callback below. Change both
        // together.
        db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26e8771f8bf38f195e8e72b98f073fef')");
      }

      @Override
      public final void b(Q2.c_2 db) {
        db.t("DROP TABLE IF EXISTS `ChatRoomItem`");
        final List<j_2.b_2> _callbacks = ChatRoomDb_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c(Q2.c_2 db) {
        final List<j_2.b_2> _callbacks = ChatRoomDb_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void d(Q2.c_2 db) {
        // Assigned first, so the field already holds db when k(db) and each callback's a(db) run.
        ChatRoomDb_Impl.this.a = db;
        ChatRoomDb_Impl.this.k(db);
        final List<j_2.b_2> _callbacks = ChatRoomDb_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).a(db);
          }
        }
      }

      @Override
      public final void e(Q2.c_2 db) {
        N2.b_2.a(db);
      }

      @Override
      public final k_2.b_2 f(Q2.c_2 db) {
        // Capacity 5 matches the five columns of ChatRoomItem.
        final HashMap<String, N2.c_2.a_2> _columnsChatRoomItem = new HashMap<String, N2.c_2.a_2>(5);
        // uid is the only entry with 1 as its first argument, which matches it being the sole
        // PRIMARY KEY.
        _columnsChatRoomItem.put("uid", new N2.c_2.a_2(1, "uid", "INTEGER", null, true, 1));
        _columnsChatRoomItem.put("userId", new N2.c_2.a_2(0, "userId", "INTEGER", null, true, 1));
        // Here false mirrors the missing NOT NULL on photo.
        _columnsChatRoomItem.put("photo", new N2.c_2.a_2(0, "photo", "TEXT", null, false, 1));
        _columnsChatRoomItem.put("lastChat", new N2.c_2.a_2(0, "lastChat", "TEXT", null, true, 1));
        _columnsChatRoomItem.put("lastTime", new N2.c_2.a_2(0, "lastTime", "INTEGER", null, true, 1));
        final HashSet _foreignKeysChatRoomItem = new HashSet(0);
        final HashSet _indicesChatRoomItem = new HashSet(0);
        final N2.c_2 _infoChatRoomItem = new N2.c_2("ChatRoomItem", _columnsChatRoomItem, _foreignKeysChatRoomItem, _indicesChatRoomItem);
        // Reads the layout actually present in db, which is then compared by equals with the
        // expected one.
        final N2.c_2 _existingChatRoomItem = N2.c_2.a(db, "ChatRoomItem");
        // On a mismatch the result is false and carries both layouts. On a match the message is
        // null.
        if (!_infoChatRoomItem.equals(_existingChatRoomItem)) {
          return new k_2.b_2("ChatRoomItem(com.pridatec.travel.api.model.ChatRoomItem).\n"
                  + " Expected:\n" + _infoChatRoomItem + "\n"
                  + " Found:\n" + _existingChatRoomItem, false);
        }
        return new k_2.b_2(null, true);
      }
    }, "26e8771f8bf38f195e8e72b98f073fef", "62e00a7f5726128aa20cac1472312b86");
    final P2.c_2.b_2 _sqliteConfig = new P2.c_2.b_2(config.a, config.b, _openCallback, false, false);
    final P2.c_2 _helper = config.c.b(_sqliteConfig);
    return _helper;
  }

  @Override
  public final g_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only ChatRoomItem is passed, with empty shadow-table and view maps.
    return new g_2(this, _shadowTablesMap, _viewTables, "ChatRoomItem");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ChatRoomDao maps to an empty list of classes.
    _typeConvertersMap.put(ChatRoomDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<Object>> h() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List f(LinkedHashMap autoMigrationSpecsMap) {
    // A new, empty list is returned on every call. The map argument is not read.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }
}
