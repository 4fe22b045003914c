/*
 * Room DAO for chat rooms that declares no queries of its own.
 */
package app.localdata;

import androidx.room.Dao;

@Dao
public interface ChatRoomDao {
}
