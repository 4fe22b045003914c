package com.pridatec.travel.localdata;

import app.localdata.PushNotiDao;
import app.localdata.PushNotiDaoImpl;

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
 * Schema and DAO setup for the ActivityItem table, which has fourteen columns and a surrogate uid
 * key.
 */
public final class PushNotiDb_Impl extends PushNotiDb {
    /**
     * volatile, so a thread that skips the lock in getPushDao still sees a fully constructed
     * PushNotiDaoImpl.
     */
    public volatile PushNotiDaoImpl pushNotiDao;

    @Override
    public g_2 d() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new g_2(this, hashMap, hashMap2, "ActivityItem");
    }

    @Override
    public P2.c_2 e(L2.b_2 databaseConfiguration) {
        return databaseConfiguration.c.b(new P2.c_2.b_2(databaseConfiguration.a, databaseConfiguration.b, new k_2(databaseConfiguration, new k_2.a_2(1) {
            @Override
            public void a(Q2.c_2 supportSQLiteDatabase) {
                // uid is the AUTOINCREMENT key, so id is a plain NOT NULL column with no unique
                // constraint and may repeat across rows.
                supportSQLiteDatabase.t("CREATE TABLE IF NOT EXISTS `ActivityItem` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `id` INTEGER NOT NULL, `postId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `name` TEXT NOT NULL, `photo` TEXT NOT NULL, `activity` TEXT NOT NULL, `postPhoto` TEXT NOT NULL, `regDate` INTEGER NOT NULL, `isFollowing` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `followId` INTEGER, `message` TEXT)");
                supportSQLiteDatabase.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hex string must stay equal to the first string passed to k_2 below.
                supportSQLiteDatabase.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e7a1872108ae8d2cc62292f05577876')");
            }

            @Override
            public void b(Q2.c_2 supportSQLiteDatabase) {
                // Drops ActivityItem only; room_master_table survives.
                supportSQLiteDatabase.t("DROP TABLE IF EXISTS `ActivityItem`");
                if (PushNotiDb_Impl.this.f != null) {
                    // Only null-checks the registered callbacks
                    for (int i = 0; i < PushNotiDb_Impl.this.f.size(); i++) {
                        ((j_2.b_2) PushNotiDb_Impl.this.f.get(i)).getClass();
                    }
                }
            }

            @Override
            public void c(Q2.c_2 supportSQLiteDatabase) {
                if (PushNotiDb_Impl.this.f != null) {
                    // Only null-checks the registered callbacks
                    for (int i = 0; i < PushNotiDb_Impl.this.f.size(); i++) {
                        ((j_2.b_2) PushNotiDb_Impl.this.f.get(i)).getClass();
                    }
                }
            }

            @Override
            public void d(Q2.c_2 supportSQLiteDatabase) {
                // a must be set before k and the listeners are invoked; otherwise they run against
                // the earlier value of a.
                PushNotiDb_Impl.this.a = supportSQLiteDatabase;
                PushNotiDb_Impl.this.k(supportSQLiteDatabase);
                if (PushNotiDb_Impl.this.f != null) {
                    for (int i = 0; i < PushNotiDb_Impl.this.f.size(); i++) {
                        ((j_2.b_2) PushNotiDb_Impl.this.f.get(i)).a(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void e(Q2.c_2 db) {
                N2.b_2.a(db);
            }

            @Override
            public k_2.b_2 f(Q2.c_2 supportSQLiteDatabase) {
                // Fourteen entries, one per column in the CREATE statement in a.
                HashMap hashMap = new HashMap(14);
                // uid alone has 1 as its first argument, matching its PRIMARY KEY. AUTOINCREMENT
                // has no separate entry here.
                hashMap.put("uid", new N2.c_2.a_2(1, "uid", "INTEGER", null, true, 1));
                // type, followId and message are the only columns without NOT NULL in a, and the
                // only ones given false. Changing nullability in one place without the other makes
                // the check below fail.
                hashMap.put("type", new N2.c_2.a_2(0, "type", "INTEGER", null, false, 1));
                hashMap.put("id", new N2.c_2.a_2(0, "id", "INTEGER", null, true, 1));
                hashMap.put("postId", new N2.c_2.a_2(0, "postId", "INTEGER", null, true, 1));
                hashMap.put("userId", new N2.c_2.a_2(0, "userId", "INTEGER", null, true, 1));
                hashMap.put("name", new N2.c_2.a_2(0, "name", "TEXT", null, true, 1));
                hashMap.put("photo", new N2.c_2.a_2(0, "photo", "TEXT", null, true, 1));
                hashMap.put("activity", new N2.c_2.a_2(0, "activity", "TEXT", null, true, 1));
                hashMap.put("postPhoto", new N2.c_2.a_2(0, "postPhoto", "TEXT", null, true, 1));
                hashMap.put("regDate", new N2.c_2.a_2(0, "regDate", "INTEGER", null, true, 1));
                hashMap.put("isFollowing", new N2.c_2.a_2(0, "isFollowing", "INTEGER", null, true, 1));
                hashMap.put("isRead", new N2.c_2.a_2(0, "isRead", "INTEGER", null, true, 1));
                hashMap.put("followId", new N2.c_2.a_2(0, "followId", "INTEGER", null, false, 1));
                hashMap.put("message", new N2.c_2.a_2(0, "message", "TEXT", null, false, 1));
                N2.c_2 tableInfo = new N2.c_2("ActivityItem", hashMap, new HashSet(0), new HashSet(0));
                N2.c_2 read = N2.c_2.a(supportSQLiteDatabase, "ActivityItem");
                // A match returns true with no message; any mismatch returns false with the
                // expected and found layouts.
                if (tableInfo.equals(read)) {
                    return new k_2.b_2(null, true);
                }
                return new k_2.b_2("ActivityItem(com.pridatec.travel.api.model.ActivityItem).\n Expected:\n" + tableInfo + "\n Found:\n" + read, false);
            }
        }, "3e7a1872108ae8d2cc62292f05577876", "76329568f0c20ac007a8bfdbce89948a"), false, false));
    }

    @Override
    public List f(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public Set<Class<Object>> h() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> i() {
        HashMap hashMap = new HashMap();
        // PushNotiDao is the single key, with an empty list, in a map built fresh on each call.
        hashMap.put(PushNotiDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public PushNotiDao getPushDao() {
        PushNotiDaoImpl pushNotiDaoImpl;
        // Unlocked fast path; the locked re-check ensures only one PushNotiDaoImpl is created
        // under contention.
        if (this.pushNotiDao != null) {
            return this.pushNotiDao;
        }
        synchronized (this) {
            if (this.pushNotiDao == null) {
                this.pushNotiDao = new PushNotiDaoImpl(this);
            }
            pushNotiDaoImpl = this.pushNotiDao;
        }
        return pushNotiDaoImpl;
    }
}
