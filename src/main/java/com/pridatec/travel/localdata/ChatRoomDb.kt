/*
 * Abstract Room database type that declares no DAO accessors.
 */
package com.pridatec.travel.localdata

import androidx.room.RoomDatabase

abstract class ChatRoomDb : RoomDatabase() {
}
