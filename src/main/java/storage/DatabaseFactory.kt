/*
 * Returns Room's builder for a database class and file name, left for callers to configure.
 */
package storage

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

object DatabaseFactory {
    fun <T : RoomDatabase> builder(context: Context, cls: Class<T>, name: String): RoomDatabase.Builder<T> =
        Room.databaseBuilder(context, cls, name)
}
