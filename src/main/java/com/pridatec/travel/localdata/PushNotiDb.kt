/*
 * Abstract Room database type exposing a PushNotiDao; FCMService2 opens it as "push-noti".
 */
package com.pridatec.travel.localdata

import androidx.room.RoomDatabase
import app.localdata.PushNotiDao

abstract class PushNotiDb : RoomDatabase() {
    abstract fun getPushDao(): PushNotiDao
}
