package com.pridatec.travel.localdata;

import app.localdata.LocationDao;
import app.localdata.LocationDaoImpl;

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
 * Schema and DAO setup for the SearchLocation table. As with the other databases here, the name
 * and columns must agree across d, a, e and f.
 */
public final class LocationHistoryDb_Impl extends LocationHistoryDb {
    /**
     * volatile, so the unlocked read in getLocationDao sees a fully built instance once another
     * thread has stored it.
     */
    public volatile LocationDaoImpl locationDao;

    @Override
    public g_2 d() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new g_2(this, hashMap, hashMap2, "SearchLocation");
    }

    @Override
    public P2.c_2 e(L2.b_2 databaseConfiguration) {
        return databaseConfiguration.c.b(new P2.c_2.b_2(databaseConfiguration.a, databaseConfiguration.b, new k_2(databaseConfiguration, new k_2.a_2(1) {
            @Override
            public void a(Q2.c_2 supportSQLiteDatabase) {
                // The key is addressLine, a TEXT column, so two rows with the same addressLine
                // collide even when lat and lng differ.
                supportSQLiteDatabase.t("CREATE TABLE IF NOT EXISTS `SearchLocation` (`feature` TEXT NOT NULL, `addressLine` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `s` TEXT NOT NULL, `countryName` TEXT NOT NULL, `featureName` TEXT NOT NULL, PRIMARY KEY(`addressLine`))");
                supportSQLiteDatabase.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Same hex string as the first one passed to k_2 below; keep the two identical.
                supportSQLiteDatabase.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '998943d41859646a491d890aa0a7aa63')");
            }

            @Override
            public void b(Q2.c_2 supportSQLiteDatabase) {
                // Drops only SearchLocation; room_master_table is left in place.
                supportSQLiteDatabase.t("DROP TABLE IF EXISTS `SearchLocation`");
                if (LocationHistoryDb_Impl.this.f != null) {
                    // Only null-checks the registered callbacks
                    for (int i = 0; i < LocationHistoryDb_Impl.this.f.size(); i++) {
                        ((j_2.b_2) LocationHistoryDb_Impl.this.f.get(i)).getClass();
                    }
                }
            }

            @Override
            public void c(Q2.c_2 supportSQLiteDatabase) {
                if (LocationHistoryDb_Impl.this.f != null) {
                    // Only null-checks the registered callbacks
                    for (int i = 0; i < LocationHistoryDb_Impl.this.f.size(); i++) {
                        ((j_2.b_2) LocationHistoryDb_Impl.this.f.get(i)).getClass();
                    }
                }
            }

            @Override
            public void d(Q2.c_2 supportSQLiteDatabase) {
                // a is stored before k and the listeners run, so none of them runs while a still
                // holds the earlier value.
                LocationHistoryDb_Impl.this.a = supportSQLiteDatabase;
                LocationHistoryDb_Impl.this.k(supportSQLiteDatabase);
                if (LocationHistoryDb_Impl.this.f != null) {
                    for (int i = 0; i < LocationHistoryDb_Impl.this.f.size(); i++) {
                        ((j_2.b_2) LocationHistoryDb_Impl.this.f.get(i)).a(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void e(Q2.c_2 db) {
                N2.b_2.a(db);
            }

            @Override
            public k_2.b_2 f(Q2.c_2 supportSQLiteDatabase) {
                // Seven entries, one per column in the CREATE statement in a. Adding a column
                // there means adding one here too.
                HashMap hashMap = new HashMap(7);
                hashMap.put("feature", new N2.c_2.a_2(0, "feature", "TEXT", null, true, 1));
                // Only addressLine has 1 as its first argument, matching PRIMARY
                // KEY(`addressLine`). feature comes first in the CREATE statement but has 0.
                hashMap.put("addressLine", new N2.c_2.a_2(1, "addressLine", "TEXT", null, true, 1));
                hashMap.put("lat", new N2.c_2.a_2(0, "lat", "REAL", null, true, 1));
                hashMap.put("lng", new N2.c_2.a_2(0, "lng", "REAL", null, true, 1));
                hashMap.put("s", new N2.c_2.a_2(0, "s", "TEXT", null, true, 1));
                hashMap.put("countryName", new N2.c_2.a_2(0, "countryName", "TEXT", null, true, 1));
                hashMap.put("featureName", new N2.c_2.a_2(0, "featureName", "TEXT", null, true, 1));
                N2.c_2 tableInfo = new N2.c_2("SearchLocation", hashMap, new HashSet(0), new HashSet(0));
                N2.c_2 read = N2.c_2.a(supportSQLiteDatabase, "SearchLocation");
                // Equal gives a null message and true. Any difference gives false, with both
                // descriptions printed for comparison.
                if (tableInfo.equals(read)) {
                    return new k_2.b_2(null, true);
                }
                return new k_2.b_2("SearchLocation(com.pridatec.travel.api.model.SearchLocation).\n Expected:\n" + tableInfo + "\n Found:\n" + read, false);
            }
        }, "998943d41859646a491d890aa0a7aa63", "00030f4f7cfe43cbb74c6ed35bea749b"), false, false));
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
        // LocationDao is the only key and its list is empty; the map is rebuilt on each call.
        hashMap.put(LocationDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public LocationDao getLocationDao() {
        LocationDaoImpl locationDaoImpl;
        // First check without the lock; the check inside the lock keeps a second LocationDaoImpl
        // from being created by a racing thread.
        if (this.locationDao != null) {
            return this.locationDao;
        }
        synchronized (this) {
            if (this.locationDao == null) {
                this.locationDao = new LocationDaoImpl(this);
            }
            locationDaoImpl = this.locationDao;
        }
        return locationDaoImpl;
    }
}
