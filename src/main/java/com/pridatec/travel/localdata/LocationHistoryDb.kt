/*
 * Abstract Room database type whose only member hands out a LocationDao.
 */
package com.pridatec.travel.localdata

import androidx.room.RoomDatabase
import app.localdata.LocationDao

abstract class LocationHistoryDb : RoomDatabase() {
    abstract fun getLocationDao(): LocationDao
}
