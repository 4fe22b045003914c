package com.pridatec.travel.localdata;

import app.localdata.UserDao;
import app.localdata.UserDaoImpl;

import L2.g_2;
import L2.j_2;
import L2.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Schema and DAO setup for the User table. Unlike the other databases here, it passes 10 to
 * k_2.a_2.
 */
public final class UserHistoryDb_Impl extends UserHistoryDb {
  /**
   * volatile, so the unlocked reads in getUserDao see a fully built UserDaoImpl.
   */
  public volatile UserDaoImpl userDao;

  @Override
  public P2.c_2 e(L2.b_2 config) {
    final k_2 _openCallback = new k_2(config, new k_2.a_2(10) {
      @Override
      public void a(Q2.c_2 db) {
        // id is the only key. verifiedPhone, isFollowing, isPush, hasPost, lat and lon are the
        // only NOT NULL columns besides id. posts is TEXT here.
        db.t("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `account` TEXT, `email` TEXT, `intro` TEXT, `name` TEXT, `age` INTEGER, `verifiedPhone` INTEGER NOT NULL, `phone` TEXT, `gender` TEXT, `birthday` TEXT, `website` TEXT, `isFollowing` INTEGER NOT NULL, `isPush` INTEGER NOT NULL, `hasPost` INTEGER NOT NULL, `countryCode` TEXT, `countryName` TEXT, `regionFullName` TEXT, `countryIcon` TEXT, `countryId` INTEGER, `modDate` TEXT, `regDate` TEXT, `photo` TEXT, `bgImg` TEXT, `isAmbassador` INTEGER, `isCityLeader` INTEGER, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `posts` TEXT, PRIMARY KEY(`id`))");
        db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must carry the same hex string as the first one passed to k_2 below.
        db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '30c827e1552a4996fc3f0e94be1f0935')");
      }

      @Override
      public void b(Q2.c_2 db) {
        // Only User is dropped; room_master_table is kept.
        db.t("DROP TABLE IF EXISTS `User`");
        if (UserHistoryDb_Impl.this.f != null) {
          // Only null-checks the registered callbacks
          for (int _i = 0, _size = UserHistoryDb_Impl.this.f.size(); _i < _size; _i++) {
            ((j_2.b_2) UserHistoryDb_Impl.this.f.get(_i)).getClass();
          }
        }
      }

      @Override
      public void c(Q2.c_2 db) {
        if (UserHistoryDb_Impl.this.f != null) {
          // Only null-checks the registered callbacks
          for (int _i = 0, _size = UserHistoryDb_Impl.this.f.size(); _i < _size; _i++) {
            ((j_2.b_2) UserHistoryDb_Impl.this.f.get(_i)).getClass();
          }
        }
      }

      @Override
      public void d(Q2.c_2 db) {
        // Store db in a before k and the listeners run, so neither sees the previous value.
        UserHistoryDb_Impl.this.a = db;
        UserHistoryDb_Impl.this.k(db);
        if (UserHistoryDb_Impl.this.f != null) {
          for (int _i = 0, _size = UserHistoryDb_Impl.this.f.size(); _i < _size; _i++) {
            ((j_2.b_2) UserHistoryDb_Impl.this.f.get(_i)).a(db);
          }
        }
      }

      @Override
      public void e(Q2.c_2 db) {
        N2.b_2.a(db);
      }

      @Override
      public k_2.b_2 f(Q2.c_2 db) {
        // Twenty-eight entries, one per column in the CREATE statement in a; each true here must
        // line up with a NOT NULL there.
        final HashMap<String, N2.c_2.a_2> _columnsUser = new HashMap<String, N2.c_2.a_2>(28);
        // Only id has 1 as its first argument, matching PRIMARY KEY(`id`).
        _columnsUser.put("id", new N2.c_2.a_2(1, "id", "INTEGER", null, true, 1));
        _columnsUser.put("account", new N2.c_2.a_2(0, "account", "TEXT", null, false, 1));
        _columnsUser.put("email", new N2.c_2.a_2(0, "email", "TEXT", null, false, 1));
        _columnsUser.put("intro", new N2.c_2.a_2(0, "intro", "TEXT", null, false, 1));
        _columnsUser.put("name", new N2.c_2.a_2(0, "name", "TEXT", null, false, 1));
        _columnsUser.put("age", new N2.c_2.a_2(0, "age", "INTEGER", null, false, 1));
        _columnsUser.put("verifiedPhone", new N2.c_2.a_2(0, "verifiedPhone", "INTEGER", null, true, 1));
        _columnsUser.put("phone", new N2.c_2.a_2(0, "phone", "TEXT", null, false, 1));
        _columnsUser.put("gender", new N2.c_2.a_2(0, "gender", "TEXT", null, false, 1));
        _columnsUser.put("birthday", new N2.c_2.a_2(0, "birthday", "TEXT", null, false, 1));
        _columnsUser.put("website", new N2.c_2.a_2(0, "website", "TEXT", null, false, 1));
        _columnsUser.put("isFollowing", new N2.c_2.a_2(0, "isFollowing", "INTEGER", null, true, 1));
        _columnsUser.put("isPush", new N2.c_2.a_2(0, "isPush", "INTEGER", null, true, 1));
        _columnsUser.put("hasPost", new N2.c_2.a_2(0, "hasPost", "INTEGER", null, true, 1));
        _columnsUser.put("countryCode", new N2.c_2.a_2(0, "countryCode", "TEXT", null, false, 1));
        _columnsUser.put("countryName", new N2.c_2.a_2(0, "countryName", "TEXT", null, false, 1));
        _columnsUser.put("regionFullName", new N2.c_2.a_2(0, "regionFullName", "TEXT", null, false, 1));
        _columnsUser.put("countryIcon", new N2.c_2.a_2(0, "countryIcon", "TEXT", null, false, 1));
        _columnsUser.put("countryId", new N2.c_2.a_2(0, "countryId", "INTEGER", null, false, 1));
        _columnsUser.put("modDate", new N2.c_2.a_2(0, "modDate", "TEXT", null, false, 1));
        _columnsUser.put("regDate", new N2.c_2.a_2(0, "regDate", "TEXT", null, false, 1));
        _columnsUser.put("photo", new N2.c_2.a_2(0, "photo", "TEXT", null, false, 1));
        _columnsUser.put("bgImg", new N2.c_2.a_2(0, "bgImg", "TEXT", null, false, 1));
        _columnsUser.put("isAmbassador", new N2.c_2.a_2(0, "isAmbassador", "INTEGER", null, false, 1));
        _columnsUser.put("isCityLeader", new N2.c_2.a_2(0, "isCityLeader", "INTEGER", null, false, 1));
        // lat and lon are REAL and NOT NULL. They are the only REAL columns in the table.
        _columnsUser.put("lat", new N2.c_2.a_2(0, "lat", "REAL", null, true, 1));
        _columnsUser.put("lon", new N2.c_2.a_2(0, "lon", "REAL", null, true, 1));
        _columnsUser.put("posts", new N2.c_2.a_2(0, "posts", "TEXT", null, false, 1));
        final HashSet _foreignKeysUser = new HashSet(0);
        final HashSet _indicesUser = new HashSet(0);
        final N2.c_2 _infoUser = new N2.c_2("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final N2.c_2 _existingUser = N2.c_2.a(db, "User");
        // Checks for a mismatch first. A table that differs returns false with both descriptions;
        // otherwise the method falls through to true with a null message.
        if (!_infoUser.equals(_existingUser)) {
          return new k_2.b_2("User(com.pridatec.travel.api.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser, false);
        }
        return new k_2.b_2(null, true);
      }
    }, "30c827e1552a4996fc3f0e94be1f0935", "d3dd17c1fcfb5f288b6478162ac837e7");
    final P2.c_2.b_2 _sqliteConfig = new P2.c_2.b_2(config.a, config.b, _openCallback, false, false);
    final P2.c_2 _helper = config.c.b(_sqliteConfig);
    return _helper;
  }

  @Override
  public g_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table name must match the one created in a; both maps are empty.
    return new g_2(this, _shadowTablesMap, _viewTables, "User");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // UserDao is the only key, mapped to an empty list.
    _typeConvertersMap.put(UserDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<Object>> h() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List f(LinkedHashMap autoMigrationSpecsMap) {
    return new ArrayList();
  }

  @Override
  public UserDao getUserDao() {
    // userDao is read twice outside the lock, once for the check and once for the return. Both
    // reads are of the volatile field.
    if (userDao != null) {
      return userDao;
    } else {
      // Re-check under the lock so concurrent first callers share one UserDaoImpl. The return
      // inside the block reads the value just set or found.
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }
}
