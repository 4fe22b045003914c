/*
 * Abstract Room database type whose only member hands out a NotiDao.
 */
package com.pridatec.travel.localdata

import androidx.room.RoomDatabase
import app.localdata.NotiDao

abstract class ChatNotiDb : RoomDatabase() {
    abstract fun getNotiDao(): NotiDao
}
