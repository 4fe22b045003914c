/*
 * Abstract Room database type whose only member hands out a HashTagDao.
 */
package com.pridatec.travel.localdata

import androidx.room.RoomDatabase
import app.localdata.HashTagDao

abstract class HashTagHistoryDb : RoomDatabase() {
    abstract fun getHashTagDao(): HashTagDao
}
