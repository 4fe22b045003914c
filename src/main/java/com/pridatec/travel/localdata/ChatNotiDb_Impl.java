package com.pridatec.travel.localdata;

import L2.g_2;
import L2.j_2;
import L2.k_2;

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

/**
 * The CREATE statement in a(), the column map in f() and the hash strings passed to k_2 describe
 * one layout and must be changed together.
 */
public final class ChatNotiDb_Impl extends ChatNotiDb {
  /**
   * Volatile so that a DAO assigned under the lock is seen fully built by threads that read it
   * without the lock.
   */
  public volatile ChatNotiDaoImpl chatNotiDao;

  @Override
  public final P2.c_2 e(L2.b_2 config) {
    final k_2 _openCallback = new k_2(config, new k_2.a_2(1) {
      @Override
      public final void a(Q2.c_2 db) {
        // Column types and NOT NULL flags here must match the map in f(), or the check there
        // fails. Only type and message may be null.
        db.t("CREATE TABLE IF NOT EXISTS `PushChatItem` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `id` INTEGER NOT NULL, `postId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `name` TEXT NOT NULL, `photo` TEXT NOT NULL, `activity` TEXT NOT NULL, `postPhoto` TEXT NOT NULL, `regDate` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `message` TEXT)");
        db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed after the callback below. Change both
        // together.
        db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91a9d5d0604dcca5b0c517ea6ab26e04')");
      }

      @Override
      public final void b(Q2.c_2 db) {
        db.t("DROP TABLE IF EXISTS `PushChatItem`");
        final List<j_2.b_2> _callbacks = ChatNotiDb_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c(Q2.c_2 db) {
        final List<j_2.b_2> _callbacks = ChatNotiDb_Impl.this.f;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void d(Q2.c_2 db) {
        // Assigned first, so the field already holds db when k(db) and each callback's a(db) run.
        ChatNotiDb_Impl.this.a = db;
        ChatNotiDb_Impl.this.k(db);
        final List<j_2.b_2> _callbacks = ChatNotiDb_Impl.this.f;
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
        // Capacity 12 matches the twelve columns of PushChatItem.
        final HashMap<String, N2.c_2.a_2> _columnsPushChatItem = new HashMap<String, N2.c_2.a_2>(12);
        // uid is the only entry with 1 as its first argument, which matches it being the sole
        // PRIMARY KEY.
        _columnsPushChatItem.put("uid", new N2.c_2.a_2(1, "uid", "INTEGER", null, true, 1));
        // Here false mirrors the missing NOT NULL on type. message is the only other column with
        // false.
        _columnsPushChatItem.put("type", new N2.c_2.a_2(0, "type", "INTEGER", null, false, 1));
        _columnsPushChatItem.put("id", new N2.c_2.a_2(0, "id", "INTEGER", null, true, 1));
        _columnsPushChatItem.put("postId", new N2.c_2.a_2(0, "postId", "INTEGER", null, true, 1));
        _columnsPushChatItem.put("userId", new N2.c_2.a_2(0, "userId", "INTEGER", null, true, 1));
        _columnsPushChatItem.put("name", new N2.c_2.a_2(0, "name", "TEXT", null, true, 1));
        _columnsPushChatItem.put("photo", new N2.c_2.a_2(0, "photo", "TEXT", null, true, 1));
        _columnsPushChatItem.put("activity", new N2.c_2.a_2(0, "activity", "TEXT", null, true, 1));
        _columnsPushChatItem.put("postPhoto", new N2.c_2.a_2(0, "postPhoto", "TEXT", null, true, 1));
        _columnsPushChatItem.put("regDate", new N2.c_2.a_2(0, "regDate", "INTEGER", null, true, 1));
        _columnsPushChatItem.put("isRead", new N2.c_2.a_2(0, "isRead", "INTEGER", null, true, 1));
        _columnsPushChatItem.put("message", new N2.c_2.a_2(0, "message", "TEXT", null, false, 1));
        final HashSet _foreignKeysPushChatItem = new HashSet(0);
        final HashSet _indicesPushChatItem = new HashSet(0);
        final N2.c_2 _infoPushChatItem = new N2.c_2("PushChatItem", _columnsPushChatItem, _foreignKeysPushChatItem, _indicesPushChatItem);
        // Reads the layout actually present in db, which is then compared by equals with the
        // expected one.
        final N2.c_2 _existingPushChatItem = N2.c_2.a(db, "PushChatItem");
        if (!_infoPushChatItem.equals(_existingPushChatItem)) {
          return new k_2.b_2("PushChatItem(com.pridatec.travel.api.model.PushChatItem).\n"
                  + " Expected:\n" + _infoPushChatItem + "\n"
                  + " Found:\n" + _existingPushChatItem, false);
        }
        return new k_2.b_2(null, true);
      }
    }, "91a9d5d0604dcca5b0c517ea6ab26e04", "b72280b6f1ff78eaba450efec75389a8");
    final P2.c_2.b_2 _sqliteConfig = new P2.c_2.b_2(config.a, config.b, _openCallback, false, false);
    final P2.c_2 _helper = config.c.b(_sqliteConfig);
    return _helper;
  }

  @Override
  public final g_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only PushChatItem is passed, with empty shadow-table and view maps.
    return new g_2(this, _shadowTablesMap, _viewTables, "PushChatItem");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ChatNotiDao maps to an empty list of classes.
    _typeConvertersMap.put(ChatNotiDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<Object>> h() {
    // A new, empty set is returned on every call.
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List f(LinkedHashMap autoMigrationSpecsMap) {
    // A new, empty list is returned on every call. The map argument is not read.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public final ChatNotiDao getNotiDao() {
    // The unlocked read serves later calls. The re-check under the lock keeps two first callers
    // from each building a ChatNotiDaoImpl.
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
}
