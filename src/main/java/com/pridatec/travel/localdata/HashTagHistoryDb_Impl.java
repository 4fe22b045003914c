package com.pridatec.travel.localdata;

import app.localdata.HashDaoImpl;
import app.localdata.HashTagDao;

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
 * Schema and DAO setup for the HashTagItem table. The table name, the column list and the first
 * hex string must agree across d, a, e and f.
 */
public final class HashTagHistoryDb_Impl extends HashTagHistoryDb {
    /**
     * volatile, so the unlocked read in getHashTagDao sees a fully built instance once another
     * thread has stored it.
     */
    public volatile HashDaoImpl hashTagDao;

    @Override
    public g_2 d() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // The table name passed here must match the one created in a; both maps start empty.
        return new g_2(this, hashMap, hashMap2, "HashTagItem");
    }

    @Override
    public P2.c_2 e(L2.b_2 databaseConfiguration) {
        // The first of the two strings passed to k_2 is the same value a writes into
        // room_master_table; if one changes, change the other too.
        return databaseConfiguration.c.b(new P2.c_2.b_2(databaseConfiguration.a, databaseConfiguration.b, new k_2(databaseConfiguration, new k_2.a_2(1) {
            @Override
            public void a(Q2.c_2 supportSQLiteDatabase) {
                // IF NOT EXISTS lets this run against a file that already holds the table without
                // failing.
                supportSQLiteDatabase.t("CREATE TABLE IF NOT EXISTS `HashTagItem` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `posts` INTEGER NOT NULL, `regDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // OR REPLACE keeps a single row under id 42 however often this runs.
                supportSQLiteDatabase.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd7cc4e5938d29d0dcd2df29d089af3fd')");
            }

            @Override
            public void b(Q2.c_2 supportSQLiteDatabase) {
                // Only HashTagItem is dropped; room_master_table stays.
                supportSQLiteDatabase.t("DROP TABLE IF EXISTS `HashTagItem`");
                if (HashTagHistoryDb_Impl.this.f != null) {
                    // Only null-checks the registered callbacks
                    for (int i = 0; i < HashTagHistoryDb_Impl.this.f.size(); i++) {
                        ((j_2.b_2) HashTagHistoryDb_Impl.this.f.get(i)).getClass();
                    }
                }
            }

            @Override
            public void c(Q2.c_2 supportSQLiteDatabase) {
                if (HashTagHistoryDb_Impl.this.f != null) {
                    // Only null-checks the registered callbacks
                    for (int i = 0; i < HashTagHistoryDb_Impl.this.f.size(); i++) {
                        ((j_2.b_2) HashTagHistoryDb_Impl.this.f.get(i)).getClass();
                    }
                }
            }

            @Override
            public void d(Q2.c_2 supportSQLiteDatabase) {
                // a is assigned before k and the listeners run; reversing this lets them run while
                // a still holds the earlier value.
                HashTagHistoryDb_Impl.this.a = supportSQLiteDatabase;
                HashTagHistoryDb_Impl.this.k(supportSQLiteDatabase);
                if (HashTagHistoryDb_Impl.this.f != null) {
                    for (int i = 0; i < HashTagHistoryDb_Impl.this.f.size(); i++) {
                        ((j_2.b_2) HashTagHistoryDb_Impl.this.f.get(i)).a(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void e(Q2.c_2 db) {
                N2.b_2.a(db);
            }

            @Override
            public k_2.b_2 f(Q2.c_2 supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(4);
                // A 1 in the first argument marks the PRIMARY KEY column and true marks NOT NULL;
                // both must match the CREATE statement in a.
                hashMap.put("id", new N2.c_2.a_2(1, "id", "INTEGER", null, true, 1));
                hashMap.put("name", new N2.c_2.a_2(0, "name", "TEXT", null, true, 1));
                hashMap.put("posts", new N2.c_2.a_2(0, "posts", "INTEGER", null, true, 1));
                hashMap.put("regDate", new N2.c_2.a_2(0, "regDate", "INTEGER", null, true, 1));
                N2.c_2 tableInfo = new N2.c_2("HashTagItem", hashMap, new HashSet(0), new HashSet(0));
                N2.c_2 read = N2.c_2.a(supportSQLiteDatabase, "HashTagItem");
                // A match gives a null message and true; otherwise false, with the expected and
                // found descriptions both in the message.
                if (tableInfo.equals(read)) {
                    return new k_2.b_2(null, true);
                }
                return new k_2.b_2("HashTagItem(com.pridatec.travel.api.model.HashTagItem).\n Expected:\n" + tableInfo + "\n Found:\n" + read, false);
            }
        }, "d7cc4e5938d29d0dcd2df29d089af3fd", "7739c0727c5e39c20d3a8ca750d84cd2"), false, false));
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
        // The DAO interface is the only key, paired with an empty list; a new map is built on
        // every call.
        hashMap.put(HashTagDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public HashTagDao getHashTagDao() {
        HashDaoImpl hashDaoImpl;
        // Fast path without locking. The block below checks again under the lock, so at most one
        // HashDaoImpl is built when two threads arrive together.
        if (this.hashTagDao != null) {
            return this.hashTagDao;
        }
        synchronized (this) {
            if (this.hashTagDao == null) {
                this.hashTagDao = new HashDaoImpl(this);
            }
            hashDaoImpl = this.hashTagDao;
        }
        return hashDaoImpl;
    }
}
