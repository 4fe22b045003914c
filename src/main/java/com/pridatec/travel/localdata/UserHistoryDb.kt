/*
 * Abstract Room database type whose only member hands out a UserDao.
 */
package com.pridatec.travel.localdata

import androidx.room.RoomDatabase
import app.localdata.UserDao

abstract class UserHistoryDb : RoomDatabase() {
    abstract fun getUserDao(): UserDao
}
